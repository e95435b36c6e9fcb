package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The screen's text is set in code, so it replaces whatever text the layout defines for these
 * views.
 */
public class AboutActivity
        extends AppCompatActivity {

    private TextView aboutMessage;
    private TextView componentsText;
    private TextView point1Text;
    private TextView point2Text;
    private TextView point3Text;
    private TextView point4Text;
    private TextView point5Text;
    private TextView point6Text;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.about_us_page);
        // All six point ids must exist in about_us_page. A missing id gives null here, and the
        // setText below then throws.
        point1Text = (TextView) findViewById(R.id.point1);
        point2Text = (TextView) findViewById(R.id.point2);
        point3Text = (TextView) findViewById(R.id.point3);
        point4Text = (TextView) findViewById(R.id.point4);
        point5Text = (TextView) findViewById(R.id.point5);
        point6Text = (TextView) findViewById(R.id.point6);
        // Each point starts with " > " as its bullet marker; keep that prefix when adding points.
        point1Text.setText(" > The Donor Management System for identifying, tracking and blocking donors based on donor's health, donation history etc. ");
        point2Text.setText(" > It provides features such as blood grouping, TTI screening, antibody screening, component preparation etc. as per the defined processes and rules. ");
        point3Text.setText(" > A centralized Blood Inventory Management System for keeping track of the blood stock across numerous blood banks.");
        point4Text.setText(" > Bio-Medical Waste Management System for disposal of discarded blood and other waste generated during this process. ");
        point5Text.setText(" > Generation of rare blood group donor registries and the generation of regular repeat donors ");
        point6Text.setText(" > Alert and Notification System ");
        aboutMessage = (TextView) findViewById(R.id.aboutmessage);
        componentsText = (TextView) findViewById(R.id.components);
        aboutMessage.setText("e-Rakt Kosh enforces Drug & Cosmetic Act, National blood policy standards and guidelines ensuring proper collection & donation, effective management and monitoring the quality and quantity of the donated blood. Considering the national roll out, e-Rakt Kosh has been developed with modular and scalable approach with configurable rule based architecture allowing customization to easily incorporate specific requirements from nationwide stakeholders.");
        // The count in this sentence must match the six point texts above; change both together.
        componentsText.setText("e-Rakt Kosh has six major components for management of the blood donation life cycle:");
    }

}
