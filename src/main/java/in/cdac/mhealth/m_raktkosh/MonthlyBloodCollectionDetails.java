/*
 * Collects one month's blood bank figures on six cards and posts each card to a web service:
 * donations by source and sex with blood-group counts, component issues by purpose, discarded
 * units, unfit donors, TTI-reactive donors, and per-component stock. Each card has clear, save and
 * modify buttons, and all of them are routed through onClick on this activity. Save and modify
 * first rerun the card's compute method. That method parses the boxes, writes totals back into the
 * card's total boxes and caches them in fields. onClick then checks those displayed totals before
 * calling a save or update method, which queues one Volley POST built by a request class that
 * receives this activity.
 */
package in.cdac.mhealth.m_raktkosh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MonthlyBloodCollectionDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read once in onCreate from the starting intent's "hospitalcode" extra. Bundle.getString
     * returns null when that key is absent. No line of this file sends it directly; it stays on
     * the activity, which every request and listener constructor below receives.
     */
    String hospitalCode;
    /**
     * Refers to the same widget as the first AutoCompleteTextView in onCreate (id
     * selectedbldcomp). It is held as an EditText so onClick can empty it and show the "Please
     * Select Component" error on it.
     */
    private EditText selectedComponentEdit;
    private String yearText;
    /**
     * Gates the issue card's save and modify branches: both stop with an error on
     * selectedComponentEdit unless this string is non-empty. This file assigns it only null, in
     * the issue clear branch.
     */
    String selectedComponent;
    private String monthText;
    /**
     * Refers to the second dropdown's widget (id selectedbldcomp2), held as an EditText for the
     * stock card's clear branch and its error message.
     */
    private EditText selectedComponent2Edit;
    /**
     * Gates the stock card's save and modify branches in the same way selectedComponent gates the
     * issue card. This file assigns it only null, in the stock clear branch.
     */
    String selectedComponent2;
    /**
     * Built in onCreate from the device clock as the short month name in the default locale, a
     * hyphen and the four-digit year. It is computed once per onCreate, so it does not change
     * while the activity instance stays open.
     */
    String titleText;
    EditText volunteerMale;
    String volunteerMaleText;
    EditText volunteerFemale;
    String volunteerFemaleText;
    EditText replacementMale;
    String replacementMaleText;
    EditText replacementFemale;
    String replacementFemaleText;
    EditText campMale;
    String campMaleText;
    EditText campFemale;
    String campFemaleText;
    EditText bctvMale;
    String bctvMaleText;
    EditText bctvFemale;
    String bctvFemaleText;
    /**
     * Per-source totals (male plus female), set as strings by computeDonationTotals. Unlike the
     * male, female and group totals, none of these four is written into a view by this file.
     */
    String volunteerTotalText;
    String replacementTotalText;
    String campTotalText;
    String bctvTotalText;
    /**
     * Assigned twice on a save or modify click. computeDonationTotals sets it from maleUnits, then
     * onClick overwrites it with whatever totalCollectedMale displays. The two match unless no
     * compute ran on that click.
     */
    String maleUnitsText;
    EditText totalCollectedMale;
    String femaleUnitsText;
    EditText totalCollectedFemale;
    EditText aPos;
    String aPosText;
    EditText aNeg;
    String aNegText;
    EditText bPos;
    String bPosText;
    EditText bNeg;
    String bNegText;
    EditText abPos;
    String abPosText;
    EditText abNeg;
    String abNegText;
    EditText oPos;
    String oPosText;
    EditText oNeg;
    String oNegText;
    EditText oBombay;
    String oBombayText;
    /**
     * Text of the nine-group sum. The donation save and modify checks reject it when it is empty
     * or exactly "0".
     */
    String totalUnitsText;
    EditText totalGroupUnits;
    /**
     * The ids the issue card sends with each purpose's count.
     */
    String thalassemiaId = "12";
    String mctsId = "13";
    String cancerId = "15";
    String haemophiliaId = "20";
    String accidentId = "21";
    String sickleId = "22";
    String bbbsuId = "23";
    String otherId = "24";
    /**
     * Holds maleUnits plus femaleUnits as text. It is stored only and not shown, and it is
     * separate from totalUnitsText, which sums the blood groups.
     */
    String combinedUnitsText;
    RequestQueue requestQueue;
    Button saveTotalButton;
    Button modifyTotalButton;
    Button clearTotalButton;
    EditText thalassemiaIssue;
    String thalassemiaIssueText;
    EditText mctsIssue;
    String mctsIssueText;
    EditText cancerIssue;
    String cancerIssueText;
    EditText hemophiliaIssue;
    String hemophiliaIssueText;
    EditText accidentIssue;
    String accidentIssueText;
    EditText sickleIssue;
    String sickleIssueText;
    EditText otherBbIssue;
    String otherBbIssueText;
    EditText otherIssue;
    String otherIssueText;
    EditText totalComponentIssue;
    String totalComponentIssueText;
    /**
     * Sum of the eight issue counts from the last computeIssueTotal. It is 0 whenever any of those
     * eight boxes failed to parse, because they share one try block.
     */
    private int issueTotal;
    Button saveIssueButton;
    Button modifyIssueButton;
    Button clearIssueButton;
    String discardedExpiredText;
    EditText discardedExpired;
    String discardedReactiveText;
    EditText discardedReactive;
    String discardedOthersText;
    EditText discardedOthers;
    String totalDiscardedText;
    EditText totalDiscarded;
    /**
     * Sum of the three discard counts from the last computeDiscardTotal. Like issueTotal, it falls
     * to 0 when any one box is blank or not an integer.
     */
    private int discardTotal;
    Button saveDiscardButton;
    Button modifyDiscardButton;
    private Button clearDiscardButton;
    String anemiaMaleText;
    EditText anemiaMale;
    String anemiaFemaleText;
    EditText anemiaFemale;
    String underweightMaleText;
    EditText underweightMale;
    String underweightFemaleText;
    EditText underweightFemale;
    String surgMaleText;
    EditText surgMale;
    String surgFemaleText;
    EditText surgFemale;
    String historyMaleText;
    EditText historyMale;
    String historyFemaleText;
    EditText historyFemale;
    String otherMaleText;
    EditText otherMale;
    String otherFemaleText;
    EditText otherFemale;
    String totalUnfitMaleText;
    EditText totalUnfitMale;
    String totalUnfitFemaleText;
    EditText totalUnfitFemale;
    /**
     * Per-sex sums over the five unfit reasons, set by computeUnfitTotals and shown in
     * totalUnfitMale and totalUnfitFemale.
     */
    private int unfitMale;
    private int unfitFemale;
    String anemiaTotalText;
    String underweightTotalText;
    String surgTotalText;
    String historyTotalText;
    String otherTotalText;
    String unfitTotalText;
    /**
     * unfitMale plus unfitFemale. Its text form, unfitTotalText, is kept as a field and not shown.
     */
    private int unfitTotal;
    Button saveUnfitButton;
    Button modifyUnfitButton;
    private Button clearUnfitButton;
    String hivMaleText;
    EditText hivMale;
    String hivFemaleText;
    EditText hivFemale;
    String hbvMaleText;
    EditText hbvMale;
    String hbvFemaleText;
    EditText hbvFemale;
    String hcvMaleText;
    EditText hcvMale;
    String hcvFemaleText;
    EditText hcvFemale;
    String syphilisMaleText;
    EditText syphilisMale;
    String syphilisFemaleText;
    EditText syphilisFemale;
    String malariaMaleText;
    EditText malariaMale;
    String malariaFemaleText;
    EditText malariaFemale;
    String totalTtiReactiveMaleText;
    EditText totalTtiReactiveMale;
    String totalTtiReactiveFemaleText;
    EditText totalTtiReactiveFemale;
    /**
     * Per-sex sums over the five TTI markers, set by computeTtiTotals and shown in the two TTI
     * total boxes.
     */
    private int ttiMale;
    private int ttiFemale;
    String hivTotalText;
    String hbvTotalText;
    String hcvTotalText;
    String syphilisTotalText;
    String malariaTotalText;
    String ttiTotalText;
    /**
     * ttiMale plus ttiFemale. It is stored as ttiTotalText and not shown in a view.
     */
    private int ttiTotal;
    Button saveTtiButton;
    Button modifyTtiButton;
    private Button clearTtiButton;
    String openingStockText;
    EditText openingStock;
    String collectedText;
    EditText collected;
    String unitsSuppliedText;
    EditText unitsSupplied;
    String unitsDiscardedText;
    EditText unitsDiscarded;
    String monthBalanceText;
    EditText monthBalance;
    /**
     * Holds opening plus collected minus supplied minus discarded from the last
     * computeStockBalance, and starts at 0. The stock save and modify branches refuse to send when
     * it is negative. Because it is a field, a click that runs no compute leaves the previous
     * value in place.
     */
    private int stockBalance = 0;
    Button saveStockButton;
    Button modifyStockButton;
    private Button clearStockButton;
    /**
     * maleUnits and femaleUnits are the sums over the four donation sources for each sex.
     * grandTotalUnits is the blood-group sum, not their sum; the male plus female figure lives
     * only in combinedUnitsText.
     */
    private int maleUnits;
    private int femaleUnits;
    private int grandTotalUnits;

    /**
     * Reads the eight source boxes and nine blood-group boxes and writes the male, female and
     * group totals into their boxes. It caches every total as an int and as text. Source counts
     * are totalled two ways: per sex (maleUnits, femaleUnits) and per source (volunteerTotalText
     * and the others). It rereads every box on each call, so several calls in a row give the same
     * result as one call.
     */
    private void computeDonationTotals() {
        int volunteerMaleCount, volunteerFemaleCount, replacementMaleCount, replacementFemaleCount;
        int campMaleCount, campFemaleCount, bctvMaleCount, bctvFemaleCount;
        int aPosCount, aNegCount, bPosCount, bNegCount;
        int abPosCount, abNegCount, oPosCount, oNegCount, oBombayCount;
        // Each box is parsed on its own, so a blank or non-integer box counts as 0 without
        // touching the other box of its pair. For example, volunteer male "10" with volunteer
        // female blank adds 10 to the male total and 0 to the female total.
        try {
            volunteerMaleCount = Integer.parseInt(volunteerMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            volunteerMaleCount = 0;
        }
        try {
            volunteerFemaleCount = Integer.parseInt(volunteerFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            volunteerFemaleCount = 0;
        }
        try {
            replacementMaleCount = Integer.parseInt(replacementMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            replacementMaleCount = 0;
        }
        try {
            replacementFemaleCount = Integer.parseInt(replacementFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            replacementFemaleCount = 0;
        }
        try {
            campMaleCount = Integer.parseInt(campMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            campMaleCount = 0;
        }
        try {
            campFemaleCount = Integer.parseInt(campFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            campFemaleCount = 0;
        }
        try {
            bctvMaleCount = Integer.parseInt(bctvMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            bctvMaleCount = 0;
        }
        try {
            bctvFemaleCount = Integer.parseInt(bctvFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            bctvFemaleCount = 0;
        }
        // The nine blood-group boxes share one try block, unlike the source boxes. If any one is
        // blank or not an integer, all nine counts fall to 0. Example: A+ 5, B+ 3 and the other
        // seven blank give a group total of 0, not 8, and the donation save then stops at the
        // group-total check.
        try {
            aPosCount = Integer.parseInt(aPos.getText().toString().trim());
            aNegCount = Integer.parseInt(aNeg.getText().toString().trim());
            bPosCount = Integer.parseInt(bPos.getText().toString().trim());
            bNegCount = Integer.parseInt(bNeg.getText().toString().trim());
            abPosCount = Integer.parseInt(abPos.getText().toString().trim());
            abNegCount = Integer.parseInt(abNeg.getText().toString().trim());
            oPosCount = Integer.parseInt(oPos.getText().toString().trim());
            oNegCount = Integer.parseInt(oNeg.getText().toString().trim());
            oBombayCount = Integer.parseInt(oBombay.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            aPosCount = 0;
            aNegCount = 0;
            bPosCount = 0;
            bNegCount = 0;
            abPosCount = 0;
            abNegCount = 0;
            oPosCount = 0;
            oNegCount = 0;
            oBombayCount = 0;
        }
        // Integer.parseInt accepts a leading sign, so "-3" is taken as −3 and lowers these sums.
        // int addition wraps past 2147483647 without any exception.
        maleUnits = volunteerMaleCount + replacementMaleCount + campMaleCount + bctvMaleCount;
        femaleUnits = volunteerFemaleCount + replacementFemaleCount + campFemaleCount + bctvFemaleCount;
        maleUnitsText = String.valueOf(maleUnits);
        totalCollectedMale.setText(maleUnitsText);
        femaleUnitsText = String.valueOf(femaleUnits);
        totalCollectedFemale.setText(femaleUnitsText);
        // Example: A+ 4, A− 1, B+ 2, B− 0, AB+ 1, AB− 0, O+ 6, O− 1 and O Bombay 0 give 15,
        // written as "15" into totalGroupUnits. The result comes from the group boxes alone, not
        // from the source boxes.
        grandTotalUnits = aPosCount + aNegCount + bPosCount + bNegCount + abPosCount + abNegCount + oPosCount + oNegCount + oBombayCount;
        totalUnitsText = String.valueOf(grandTotalUnits);
        totalGroupUnits.setText(totalUnitsText);
        // Example: male 12 and female 3 give combinedUnitsText "15". The per-source totals below
        // pair each source's male and female counts in the same way.
        int grandTotal = maleUnits + femaleUnits;
        combinedUnitsText = String.valueOf(grandTotal);
        int volunteerTotal = volunteerMaleCount + volunteerFemaleCount;
        volunteerTotalText = String.valueOf(volunteerTotal);
        int replacementTotal = replacementMaleCount + replacementFemaleCount;
        replacementTotalText = String.valueOf(replacementTotal);
        int campTotal = campMaleCount + campFemaleCount;
        campTotalText = String.valueOf(campTotal);
        int bctvTotal = bctvMaleCount + bctvFemaleCount;
        bctvTotalText = String.valueOf(bctvTotal);
    }


    /**
     * Sums the eight purpose counts into issueTotal and the total box. All eight parses share one
     * try block, so a single blank or non-integer box makes every count 0. Example: thalassemia 4,
     * accident 2 and the other six at 0 give 6. The same entries with one box left blank give 0,
     * which the issue save and modify branches then reject.
     */
    private void computeIssueTotal() {
        int thalassemiaIssueCount, mctsIssueCount, cancerIssueCount;
        int hemophiliaIssueCount, accidentIssueCount, sickleIssueCount;
        int otherBbIssueCount, otherIssueCount;
        try {
            thalassemiaIssueCount = Integer.parseInt(thalassemiaIssue.getText().toString().trim());
            mctsIssueCount = Integer.parseInt(mctsIssue.getText().toString().trim());
            cancerIssueCount = Integer.parseInt(cancerIssue.getText().toString().trim());
            hemophiliaIssueCount = Integer.parseInt(hemophiliaIssue.getText().toString().trim());
            accidentIssueCount = Integer.parseInt(accidentIssue.getText().toString().trim());
            sickleIssueCount = Integer.parseInt(sickleIssue.getText().toString().trim());
            otherBbIssueCount = Integer.parseInt(otherBbIssue.getText().toString().trim());
            otherIssueCount = Integer.parseInt(otherIssue.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            thalassemiaIssueCount = 0;
            mctsIssueCount = 0;
            cancerIssueCount = 0;
            hemophiliaIssueCount = 0;
            accidentIssueCount = 0;
            sickleIssueCount = 0;
            otherBbIssueCount = 0;
            otherIssueCount = 0;
        }
        // The cached int and the displayed text are set together. onClick validates the displayed
        // text, not issueTotal.
        issueTotal = thalassemiaIssueCount + mctsIssueCount + cancerIssueCount + hemophiliaIssueCount
                + accidentIssueCount + sickleIssueCount + otherBbIssueCount + otherIssueCount;
        totalComponentIssueText = String.valueOf(issueTotal);
        totalComponentIssue.setText(totalComponentIssueText);
    }

    /**
     * Uses the same all-or-nothing parsing over three boxes. Example: expired 5, reactive 2,
     * others 1 give 8. Leaving others blank gives 0, which blocks the discard save.
     */
    private void computeDiscardTotal() {
        int discardedExpiredCount, discardedReactiveCount, discardedOthersCount;
        try {
            discardedExpiredCount = Integer.parseInt(discardedExpired.getText().toString().trim());
            discardedReactiveCount = Integer.parseInt(discardedReactive.getText().toString().trim());
            discardedOthersCount = Integer.parseInt(discardedOthers.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            discardedExpiredCount = 0;
            discardedReactiveCount = 0;
            discardedOthersCount = 0;
        }
        discardTotal = discardedExpiredCount + discardedReactiveCount + discardedOthersCount;
        totalDiscardedText = String.valueOf(discardTotal);
        totalDiscarded.setText(totalDiscardedText);
    }

    /**
     * Unlike the issue and discard cards, each of the ten boxes is parsed in its own try block, so
     * a blank box counts as 0 without affecting the others. It writes the male and female unfit
     * totals to their boxes and keeps per-reason and grand totals as fields. Example: anaemia male
     * 3, female 5, underweight female 1, the rest blank: male 3, female 6, anemiaTotalText "8",
     * unfitTotalText "9".
     */
    private void computeUnfitTotals() {
        int anemiaMaleNum, anemiaFemaleNum, underweightMaleNum, underweightFemaleNum;
        int surgMaleNum, surgFemaleNum, historyMaleNum, historyFemaleNum;
        int otherMaleNum, otherFemaleNum;
        try {
            anemiaMaleNum = Integer.parseInt(anemiaMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            anemiaMaleNum = 0;
        }
        try {
            anemiaFemaleNum = Integer.parseInt(anemiaFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            anemiaFemaleNum = 0;
        }
        try {
            underweightMaleNum = Integer.parseInt(underweightMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            underweightMaleNum = 0;
        }
        try {
            underweightFemaleNum = Integer.parseInt(underweightFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            underweightFemaleNum = 0;
        }
        try {
            surgMaleNum = Integer.parseInt(surgMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            surgMaleNum = 0;
        }
        try {
            surgFemaleNum = Integer.parseInt(surgFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            surgFemaleNum = 0;
        }
        try {
            historyMaleNum = Integer.parseInt(historyMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            historyMaleNum = 0;
        }
        try {
            historyFemaleNum = Integer.parseInt(historyFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            historyFemaleNum = 0;
        }
        try {
            otherMaleNum = Integer.parseInt(otherMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            otherMaleNum = 0;
        }
        try {
            otherFemaleNum = Integer.parseInt(otherFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            otherFemaleNum = 0;
        }
        // Each sex is summed across the five reasons here. Below, each reason is summed across the
        // two sexes, so both groupings add up to unfitTotal.
        unfitMale = anemiaMaleNum + underweightMaleNum + surgMaleNum + historyMaleNum + otherMaleNum;
        unfitFemale = anemiaFemaleNum + underweightFemaleNum + surgFemaleNum + historyFemaleNum + otherFemaleNum;
        totalUnfitMaleText = String.valueOf(unfitMale);
        totalUnfitMale.setText(totalUnfitMaleText);
        totalUnfitFemaleText = String.valueOf(unfitFemale);
        totalUnfitFemale.setText(totalUnfitFemaleText);
        unfitTotal = unfitMale + unfitFemale;
        int anemiaTotal = anemiaMaleNum + anemiaFemaleNum;
        anemiaTotalText = String.valueOf(anemiaTotal);
        int underweightTotal = underweightMaleNum + underweightFemaleNum;
        underweightTotalText = String.valueOf(underweightTotal);
        int surgTotal = surgMaleNum + surgFemaleNum;
        surgTotalText = String.valueOf(surgTotal);
        int historyTotal = historyMaleNum + historyFemaleNum;
        historyTotalText = String.valueOf(historyTotal);
        int otherTotal = otherMaleNum + otherFemaleNum;
        otherTotalText = String.valueOf(otherTotal);
        unfitTotalText = String.valueOf(unfitTotal);
    }

    /**
     * Parses the ten TTI boxes one by one, so a blank box counts as 0 on its own. It shows the
     * male and female totals and keeps per-marker and overall totals as text fields. Example: HIV
     * male 1, HBV male 2, HCV female 1, malaria female 3: male "3", female "4", hbvTotalText "2",
     * ttiTotalText "7".
     */
    private void computeTtiTotals() {
        int hivMaleNum, hivFemaleNum, hbvMaleNum, hbvFemaleNum;
        int hcvMaleNum, hcvFemaleNum, syphilisMaleNum, syphilisFemaleNum;
        int malariaMaleNum, malariaFemaleNum;
        try {
            hivMaleNum = Integer.parseInt(hivMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hivMaleNum = 0;
        }
        try {
            hivFemaleNum = Integer.parseInt(hivFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hivFemaleNum = 0;
        }
        try {
            hbvMaleNum = Integer.parseInt(hbvMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hbvMaleNum = 0;
        }
        try {
            hbvFemaleNum = Integer.parseInt(hbvFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hbvFemaleNum = 0;
        }
        try {
            hcvMaleNum = Integer.parseInt(hcvMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hcvMaleNum = 0;
        }
        try {
            hcvFemaleNum = Integer.parseInt(hcvFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            hcvFemaleNum = 0;
        }
        try {
            syphilisMaleNum = Integer.parseInt(syphilisMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            syphilisMaleNum = 0;
        }
        try {
            syphilisFemaleNum = Integer.parseInt(syphilisFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            syphilisFemaleNum = 0;
        }
        try {
            malariaMaleNum = Integer.parseInt(malariaMale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            malariaMaleNum = 0;
        }
        try {
            malariaFemaleNum = Integer.parseInt(malariaFemale.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            malariaFemaleNum = 0;
        }
        // As in the unfit card, the marker totals below and these sex totals are two groupings of
        // the same ten counts.
        ttiMale = hivMaleNum + hbvMaleNum + hcvMaleNum + syphilisMaleNum + malariaMaleNum;
        ttiFemale = hivFemaleNum + hbvFemaleNum + hcvFemaleNum + syphilisFemaleNum + malariaFemaleNum;
        totalTtiReactiveMaleText = String.valueOf(ttiMale);
        totalTtiReactiveMale.setText(totalTtiReactiveMaleText);
        totalTtiReactiveFemaleText = String.valueOf(ttiFemale);
        totalTtiReactiveFemale.setText(totalTtiReactiveFemaleText);
        ttiTotal = ttiMale + ttiFemale;
        int hivTotal = hivMaleNum + hivFemaleNum;
        hivTotalText = String.valueOf(hivTotal);
        int hbvTotal = hbvMaleNum + hbvFemaleNum;
        hbvTotalText = String.valueOf(hbvTotal);
        int hcvTotal = hcvMaleNum + hcvFemaleNum;
        hcvTotalText = String.valueOf(hcvTotal);
        int syphilisTotal = syphilisMaleNum + syphilisFemaleNum;
        syphilisTotalText = String.valueOf(syphilisTotal);
        int malariaTotal = malariaMaleNum + malariaFemaleNum;
        malariaTotalText = String.valueOf(malariaTotal);
        ttiTotalText = String.valueOf(ttiTotal);
    }

    /**
     * Computes balance = opening + collected − supplied − discarded, with each box parsed
     * separately and a blank box taken as 0. Example: opening 40, collected 25, supplied 30,
     * discarded 5 give 30. With supplied 70 instead, the result is −10; monthBalance shows "-10"
     * and the stock save and modify branches reject it through stockBalance.
     */
    private void computeStockBalance() {
        int openingStockNum, collectedNum, unitsSuppliedNum, unitsDiscardedNum;
        try {
            openingStockNum = Integer.parseInt(openingStock.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            openingStockNum = 0;
        }
        try {
            collectedNum = Integer.parseInt(collected.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            collectedNum = 0;
        }
        try {
            unitsSuppliedNum = Integer.parseInt(unitsSupplied.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            unitsSuppliedNum = 0;
        }
        try {
            unitsDiscardedNum = Integer.parseInt(unitsDiscarded.getText().toString().trim());
        } catch (NumberFormatException nfe) {
            unitsDiscardedNum = 0;
        }
        // The result can go negative, and it is stored as it is in both the field and the view.
        // The sign test happens in onClick, not here.
        stockBalance = openingStockNum + collectedNum - unitsSuppliedNum - unitsDiscardedNum;
        monthBalanceText = String.valueOf(stockBalance);
        monthBalance.setText(monthBalanceText);

    }


    /**
     * Binds the six cards' views, registers this activity as the click listener for all eighteen
     * buttons, and sets up the two component dropdowns. setContentView must run first because
     * every findViewById below searches that layout. A null result would throw at the first method
     * call made on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_blood_collection_webview);
        // The calendar is read once. Both formats use the device's default time zone and locale,
        // so "MMM" yields that locale's short month name.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat mdateFormat = new SimpleDateFormat("MMM");
        SimpleDateFormat ydateFormat = new SimpleDateFormat("yyyy");
        yearText = ydateFormat.format(c.getTime());
        monthText = mdateFormat.format(c.getTime());
        // The same month-year string ends up in the action bar title after the "Monthly
        // Collection:" prefix.
        titleText = monthText + "-" + yearText;
        setTitle("Monthly Collection:" + titleText);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // getExtras() is dereferenced directly, so the activity must be started with an intent
        // that carries extras. A missing "hospitalcode" key only leaves hospitalCode null.
        hospitalCode = getIntent().getExtras().getString("hospitalcode");
        volunteerMale = (EditText) findViewById(R.id.volunatarymale);
        volunteerFemale = (EditText) findViewById(R.id.volunataryfemale);
        replacementMale = (EditText) findViewById(R.id.replacementmale);
        replacementFemale = (EditText) findViewById(R.id.replacementfemale);
        campMale = (EditText) findViewById(R.id.campmale);
        campFemale = (EditText) findViewById(R.id.campfemale);
        bctvMale = (EditText) findViewById(R.id.bctvmale);
        bctvFemale = (EditText) findViewById(R.id.bctvfemale);
        totalCollectedMale = (EditText) findViewById(R.id.totalcollectedmale);
        totalCollectedFemale = (EditText) findViewById(R.id.totalcollectedfemale);
        aPos = (EditText) findViewById(R.id.apos);
        aNeg = (EditText) findViewById(R.id.aneg);
        bPos = (EditText) findViewById(R.id.bpos);
        bNeg = (EditText) findViewById(R.id.bneg);
        abPos = (EditText) findViewById(R.id.abpos);
        abNeg = (EditText) findViewById(R.id.abneg);
        oPos = (EditText) findViewById(R.id.opos);
        oNeg = (EditText) findViewById(R.id.oneg);
        oBombay = (EditText) findViewById(R.id.obombay);
        totalGroupUnits = (EditText) findViewById(R.id.totalbloodgrpwiseunits);
        saveTotalButton = (Button) findViewById(R.id.save_totalbloodunitscollection);
        modifyTotalButton = (Button) findViewById(R.id.modify_totalbloodunitscollection);
        clearTotalButton = (Button) findViewById(R.id.clear_totalbloodunitscollection);
        saveTotalButton.setOnClickListener(this);
        clearTotalButton.setOnClickListener(this);
        modifyTotalButton.setOnClickListener(this);

        // This call only queues the request. Volley delivers the result later on the main thread,
        // after onCreate has bound the remaining cards below.
        loadMonthlyCollection();


        // The issue card's component box. The same view is wired up as an AutoCompleteTextView
        // near the end of onCreate.
        selectedComponentEdit = (EditText) findViewById(R.id.selectedbldcomp);
        thalassemiaIssue = (EditText) findViewById(R.id.thalassemiaissue);
        mctsIssue = (EditText) findViewById(R.id.mctsissue);
        cancerIssue = (EditText) findViewById(R.id.cancerissue);
        hemophiliaIssue = (EditText) findViewById(R.id.hemophiliaissue);
        accidentIssue = (EditText) findViewById(R.id.accidentissue);
        sickleIssue = (EditText) findViewById(R.id.sickleissue);
        otherBbIssue = (EditText) findViewById(R.id.otherbbissue);
        otherIssue = (EditText) findViewById(R.id.otherissue);
        totalComponentIssue = (EditText) findViewById(R.id.totalcomponentissue);
        // The issue card's buttons use ids ending in card2. The discard, unfit, TTI and stock
        // cards follow with card3 to card6.
        saveIssueButton = (Button) findViewById(R.id.savecard2);
        modifyIssueButton = (Button) findViewById(R.id.modifycard2);
        clearIssueButton = (Button) findViewById(R.id.clearcard2);
        saveIssueButton.setOnClickListener(this);
        clearIssueButton.setOnClickListener(this);
        modifyIssueButton.setOnClickListener(this);


        discardedExpired = (EditText) findViewById(R.id.discardedexpired);
        discardedReactive = (EditText) findViewById(R.id.discardedreactive);
        discardedOthers = (EditText) findViewById(R.id.discardedothers);
        totalDiscarded = (EditText) findViewById(R.id.totaldiscardedunits);
        saveDiscardButton = (Button) findViewById(R.id.savecard3);
        modifyDiscardButton = (Button) findViewById(R.id.modifycard3);
        clearDiscardButton = (Button) findViewById(R.id.clearcard3);
        saveDiscardButton.setOnClickListener(this);
        clearDiscardButton.setOnClickListener(this);
        modifyDiscardButton.setOnClickListener(this);


        anemiaMale = (EditText) findViewById(R.id.anemiamale);
        anemiaFemale = (EditText) findViewById(R.id.anemiafemale);
        underweightMale = (EditText) findViewById(R.id.underweightmale);
        underweightFemale = (EditText) findViewById(R.id.underweightfemale);
        surgMale = (EditText) findViewById(R.id.surgmale);
        surgFemale = (EditText) findViewById(R.id.surgfemale);
        historyMale = (EditText) findViewById(R.id.historymale);
        historyFemale = (EditText) findViewById(R.id.historyfemale);
        otherMale = (EditText) findViewById(R.id.othermale);
        otherFemale = (EditText) findViewById(R.id.otherfemale);
        totalUnfitMale = (EditText) findViewById(R.id.totalunfitmale);
        totalUnfitFemale = (EditText) findViewById(R.id.totalunfitfemale);
        saveUnfitButton = (Button) findViewById(R.id.savecard4);
        modifyUnfitButton = (Button) findViewById(R.id.modifycard4);
        clearUnfitButton = (Button) findViewById(R.id.clearcard4);
        saveUnfitButton.setOnClickListener(this);
        modifyUnfitButton.setOnClickListener(this);
        clearUnfitButton.setOnClickListener(this);


        hivMale = (EditText) findViewById(R.id.hivmale);
        hivFemale = (EditText) findViewById(R.id.hivfemale);
        hbvMale = (EditText) findViewById(R.id.hbvmale);
        hbvFemale = (EditText) findViewById(R.id.hbvfemale);
        hcvMale = (EditText) findViewById(R.id.hcvmale);
        hcvFemale = (EditText) findViewById(R.id.hcvfemale);
        syphilisMale = (EditText) findViewById(R.id.syphilismale);
        syphilisFemale = (EditText) findViewById(R.id.syphilisfemale);
        malariaMale = (EditText) findViewById(R.id.malariamale);
        malariaFemale = (EditText) findViewById(R.id.malariafemale);
        totalTtiReactiveMale = (EditText) findViewById(R.id.totalttireactivemale);
        totalTtiReactiveFemale = (EditText) findViewById(R.id.totalttireactivefemale);
        saveTtiButton = (Button) findViewById(R.id.savecard5);
        modifyTtiButton = (Button) findViewById(R.id.modifycard5);
        clearTtiButton = (Button) findViewById(R.id.clearcard5);
        saveTtiButton.setOnClickListener(this);
        modifyTtiButton.setOnClickListener(this);
        clearTtiButton.setOnClickListener(this);


        // The stock card's component box, later also set up as the second AutoCompleteTextView.
        selectedComponent2Edit = (EditText) findViewById(R.id.selectedbldcomp2);
        openingStock = (EditText) findViewById(R.id.openingstock);
        collected = (EditText) findViewById(R.id.collected);
        unitsSupplied = (EditText) findViewById(R.id.unitssupplied);
        unitsDiscarded = (EditText) findViewById(R.id.unitsdiscarded);
        monthBalance = (EditText) findViewById(R.id.monthbalance);
        saveStockButton = (Button) findViewById(R.id.savecard6);
        modifyStockButton = (Button) findViewById(R.id.modifycard6);
        clearStockButton = (Button) findViewById(R.id.clearcard6);
        saveStockButton.setOnClickListener(this);
        modifyStockButton.setOnClickListener(this);
        clearStockButton.setOnClickListener(this);



        // Eight components, each pairing a display name with a code string. Both dropdowns draw
        // their entries from this same list.
        ArrayList<ComponentItem> componentList = new ArrayList<ComponentItem>();
        componentList.add(new ComponentItem("Whole Blood", "11"));
        componentList.add(new ComponentItem("Packed Red Blood Cells", "12"));
        componentList.add(new ComponentItem("Fresh Frozen Plasma", "13"));
        componentList.add(new ComponentItem("Single Donor Platelet", "14"));
        componentList.add(new ComponentItem("Cryoprecipitate", "17"));
        componentList.add(new ComponentItem("Plasma", "19"));
        componentList.add(new ComponentItem("Platelet Concentrate", "20"));
        componentList.add(new ComponentItem("Cryo Poor Plasma", "21"));
        // ArrayAdapter renders each ComponentItem with its toString() in the one-line dropdown row
        // layout.
        ArrayAdapter<ComponentItem> adapter = new ArrayAdapter<ComponentItem>(this, android.R.layout.simple_dropdown_item_1line, componentList);
        AutoCompleteTextView componentView = (AutoCompleteTextView) findViewById(R.id.selectedbldcomp);
        // A threshold of 1 starts filtering suggestions as soon as one character is typed.
        componentView.setThreshold(1);
        componentView.setAdapter(adapter);
        // Item clicks go to ComponentItemClickListener, given this activity and the first adapter,
        // and touches go to DropDownTouchListener. The stock dropdown gets its own pair of
        // listener classes below.
        componentView.setOnItemClickListener(new ComponentItemClickListener(this, adapter));
        componentView.setOnTouchListener(new DropDownTouchListener(this, componentView));

        // The stock dropdown gets a separate adapter, and so its own filter state, over the same
        // eight entries. Typing in one box does not narrow the other's suggestions.
        ArrayAdapter<ComponentItem> adapter2 = new ArrayAdapter<ComponentItem>(this, android.R.layout.simple_dropdown_item_1line, componentList);
        AutoCompleteTextView componentView2 = (AutoCompleteTextView) findViewById(R.id.selectedbldcomp2);
        componentView2.setThreshold(1);
        componentView2.setAdapter(adapter2);
        componentView2.setOnItemClickListener(new ComponentSelectListener(this, adapter2));
        componentView2.setOnTouchListener(new StockComponentTouchListener(this, componentView2));
    }

    /**
     * Creates a fresh Volley queue, calls SslHelper.installDefaultSslSocketFactory with this
     * activity, and adds one POST built by MonthLookupRequest to the getcollection path under the
     * service_ip string resource. Every load, save and update method below repeats these steps,
     * differing only in request class, path and listeners. Each call replaces the queue held in
     * requestQueue.
     */
    public void loadMonthlyCollection() {
        requestQueue = Volley.newRequestQueue(this);
        // The helper call finishes before the request is added, so it runs ahead of Volley
        // starting this request.
        SslHelper.installDefaultSslSocketFactory(this);
        MonthLookupRequest request = new MonthLookupRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/getcollection", new MonthlyDetailsResponseListener(this), new MonthlyLookupErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Follows the same steps for the getbloodstockcollection path. Results go to
     * MonthlyDataResponseListener and failures to MonthlyDataErrorListener.
     */
    public void loadBloodStock() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        CollectionLookupRequest request = new CollectionLookupRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/getbloodstockcollection", new MonthlyDataResponseListener(this), new MonthlyDataErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Uses ComponentRequest for the getissuecollection path and shares its error listener class,
     * MonthlyLookupErrorListener, with loadMonthlyCollection.
     */
    public void loadIssues() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        ComponentRequest request = new ComponentRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/getissuecollection", new MonthlyDetailsFetchListener(this), new MonthlyLookupErrorListener(this));
        requestQueue.add(request);
    }


    /**
     * Sends the donation card to the donation/update path. It uses the same DonationRequest class
     * as saveDonation, with the same arguments apart from the path and the two listeners.
     */
    public void updateDonation() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        DonationRequest request = new DonationRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/donation/update", new CollectionUpdateResponseListener(this), new CollectionSaveErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Reached only after the stock branch passes its checks: a component is selected, the balance
     * box is non-empty, and stockBalance is not negative.
     */
    public void saveBloodStock() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        BloodStockSaveRequest request = new BloodStockSaveRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/bloodstock/save", new CollectionSavedResponseListener(this), new CollectionSaveErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * saveDiscard and updateDiscard use the same request class and the same response and error
     * listeners. Only the save or update path differs.
     */
    public void saveDiscard() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        DiscardedUnitsRequest request = new DiscardedUnitsRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/discard/save", new UnitsDiscardedResponseListener(this), new SaveErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Reached only when both sex totals are non-empty and the group total is neither empty nor
     * "0". Its error listener is CollectionSaveErrorToastListener, while updateDonation uses
     * CollectionSaveErrorListener.
     */
    public void saveDonation() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        DonationRequest request = new DonationRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/donation", new CollectionSaveResponseListener(this), new CollectionSaveErrorToastListener(this));
        requestQueue.add(request);
    }

    /**
     * Posts to issue/save with IssueRequest and IssueDetailsResponseListener. updateIssue uses
     * those same two classes but SaveErrorListener for failures instead of
     * MonthlyCollectionErrorListener.
     */
    public void saveIssue() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        IssueRequest request = new IssueRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/issue/save", new IssueDetailsResponseListener(this), new MonthlyCollectionErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Uses TtiReactiveUploadRequest for tti/save. updateTti uses a different request class,
     * MonthlyDetailsRequest, and different listeners.
     */
    public void saveTti() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        TtiReactiveUploadRequest request = new TtiReactiveUploadRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/tti/save", new TtiReactiveResponseListener(this), new TtiErrorListener(this));
        requestQueue.add(request);
    }


    /**
     * Uses AnemiaReportRequest for the unfit card's save path. updateUnfit uses
     * MonthlyBloodCollectionRequest with its own listeners.
     */
    public void saveUnfit() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        AnemiaReportRequest request = new AnemiaReportRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/unfit/save", new UnfitDonorsResponseListener(this), new UnfitDonorsErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Posts to bloodstock/update through MonthlyCollectionRequest. Its response listener class,
     * CollectionUpdateResponseListener, is the same one updateDonation uses.
     */
    public void updateBloodStock() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        MonthlyCollectionRequest request = new MonthlyCollectionRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/bloodstock/update", new CollectionUpdateResponseListener(this), new BloodStockUpdateErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Same request class and listeners as saveDiscard, with the discard/update path.
     */
    public void updateDiscard() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        DiscardedUnitsRequest request = new DiscardedUnitsRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/discard/update", new UnitsDiscardedResponseListener(this), new SaveErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Same request and response listener classes as saveIssue, with the issue/update path.
     */
    public void updateIssue() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        IssueRequest request = new IssueRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/issue/update", new IssueDetailsResponseListener(this), new SaveErrorListener(this));
        requestQueue.add(request);
    }


    /**
     * Posts to tti/update with its own request class and update listeners.
     */
    public void updateTti() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        MonthlyDetailsRequest request = new MonthlyDetailsRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/tti/update", new TtiUpdateResponseListener(this), new TtiUpdateErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Posts to unfit/update; its response listener is UnfitDonorsUpdateResponseListener and its
     * error listener is MonthlyDetailsErrorListener.
     */
    public void updateUnfit() {
        requestQueue = Volley.newRequestQueue(this);
        SslHelper.installDefaultSslSocketFactory(this);
        MonthlyBloodCollectionRequest request = new MonthlyBloodCollectionRequest(this, Request.Method.POST, getString(R.string.service_ip) + "/Blood_Bank/service/monthlycollection/unfit/update", new UnfitDonorsUpdateResponseListener(this), new MonthlyDetailsErrorListener(this));
        requestQueue.add(request);
    }

    /**
     * Dispatches by comparing the clicked view's reference with each stored button. A view that
     * matches none of the eighteen buttons leaves every field and view unchanged.
     */
    @Override
    public void onClick(final View v) {
        // The branches are separate ifs rather than else-ifs, but v is a single view, so at most
        // one branch matches a click. Clearing empties what the views display and the selected
        // component fields. The *Text strings, the cached int totals and stockBalance keep their
        // previous values until the next compute.
        if (v == clearTotalButton) {
            volunteerMale.setText("");
            replacementMale.setText("");
            campMale.setText("");
            bctvMale.setText("");
            volunteerFemale.setText("");
            replacementFemale.setText("");
            campFemale.setText("");
            bctvFemale.setText("");
            // The computed total boxes are emptied as well. A donation save right after clearing,
            // with nothing typed, runs no compute and stops at the male-total check.
            totalCollectedMale.setText("");
            totalCollectedFemale.setText("");
            aPos.setText("");
            aNeg.setText("");
            bPos.setText("");
            bNeg.setText("");
            abPos.setText("");
            abNeg.setText("");
            oPos.setText("");
            oNeg.setText("");
            oBombay.setText("");
            totalGroupUnits.setText("");
        }
        if (v == clearIssueButton) {
            thalassemiaIssue.setText("");
            mctsIssue.setText("");
            cancerIssue.setText("");
            hemophiliaIssue.setText("");
            accidentIssue.setText("");
            sickleIssue.setText("");
            otherBbIssue.setText("");
            otherIssue.setText("");
            totalComponentIssue.setText("");
            // This clears the issue card's component text box, which is the same widget as the
            // first dropdown, and the selection, so a new component must be picked.
            selectedComponentEdit.setText("");
            selectedComponent = null;
        }
        // The discard, unfit and TTI clear branches below empty only their boxes. None of these
        // three cards has a component selection to reset.
        if (v == clearDiscardButton) {
            discardedExpired.setText("");
            discardedReactive.setText("");
            discardedOthers.setText("");
            totalDiscarded.setText("");
        }
        if (v == clearUnfitButton) {
            anemiaMale.setText("");
            anemiaFemale.setText("");
            underweightMale.setText("");
            underweightFemale.setText("");
            surgMale.setText("");
            surgFemale.setText("");
            historyMale.setText("");
            historyFemale.setText("");
            otherMale.setText("");
            otherFemale.setText("");
            totalUnfitMale.setText("");
            totalUnfitFemale.setText("");
        }
        if (v == clearTtiButton) {
            hivMale.setText("");
            hivFemale.setText("");
            hbvMale.setText("");
            hbvFemale.setText("");
            hcvMale.setText("");
            hcvFemale.setText("");
            syphilisMale.setText("");
            syphilisFemale.setText("");
            malariaMale.setText("");
            malariaFemale.setText("");
            totalTtiReactiveMale.setText("");
            totalTtiReactiveFemale.setText("");
        }
        if (v == clearStockButton) {
            openingStock.setText("");
            collected.setText("");
            unitsSupplied.setText("");
            unitsDiscarded.setText("");
            monthBalance.setText("");
            // This clears the stock card's component text box and selectedComponent2.
            selectedComponent2Edit.setText("");
            selectedComponent2 = null;
        }
        // Each box's raw text is stored in its *Text field, and every non-empty box reruns
        // computeDonationTotals, which rereads all seventeen boxes. An empty box triggers no
        // compute. So the totals are refreshed once any box has text, and left as they were when
        // all seventeen are empty.
        if (v == saveTotalButton) {
            volunteerMaleText = volunteerMale.getText().toString();
            if (TextUtils.isEmpty(volunteerMaleText)) {
                volunteerMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            volunteerFemaleText = volunteerFemale.getText().toString();
            if (TextUtils.isEmpty(volunteerFemaleText)) {
                volunteerFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            replacementMaleText = replacementMale.getText().toString();
            if (TextUtils.isEmpty(replacementMaleText)) {
                replacementMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            replacementFemaleText = replacementFemale.getText().toString();
            if (TextUtils.isEmpty(replacementFemaleText)) {
                replacementFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            campMaleText = campMale.getText().toString();
            if (TextUtils.isEmpty(campMaleText)) {
                campMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            campFemaleText = campFemale.getText().toString();
            if (TextUtils.isEmpty(campFemaleText)) {
                campFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            bctvMaleText = bctvMale.getText().toString();
            if (TextUtils.isEmpty(bctvMaleText)) {
                bctvMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            bctvFemaleText = bctvFemale.getText().toString();
            if (TextUtils.isEmpty(bctvFemaleText)) {
                bctvFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            aPosText = aPos.getText().toString();
            if (TextUtils.isEmpty(aPosText)) {
                aPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            aNegText = aNeg.getText().toString();
            if (TextUtils.isEmpty(aNegText)) {
                aNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            bPosText = bPos.getText().toString();
            if (TextUtils.isEmpty(bPosText)) {
                bPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            bNegText = bNeg.getText().toString();
            if (TextUtils.isEmpty(bNegText)) {
                bNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            abPosText = abPos.getText().toString();
            if (TextUtils.isEmpty(abPosText)) {
                abPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            abNegText = abNeg.getText().toString();
            if (TextUtils.isEmpty(abNegText)) {
                abNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            oPosText = oPos.getText().toString();
            if (TextUtils.isEmpty(oPosText)) {
                oPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            oNegText = oNeg.getText().toString();
            if (TextUtils.isEmpty(oNegText)) {
                oNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            oBombayText = oBombay.getText().toString();
            if (TextUtils.isEmpty(oBombayText)) {
                oBombayText.equals("0");
            } else {
                computeDonationTotals();
            }
            // These checks read the total boxes, not the cached ints. The male and female totals
            // need only be non-empty, so "0" passes, while the group total must be neither empty
            // nor "0". Example: volunteer male 10 and all nine groups filled summing to 10 reaches
            // saveDonation. If one group box is blank, the group total shows "0" and the save
            // stops here.
            maleUnitsText = totalCollectedMale.getText().toString();
            if (TextUtils.isEmpty(maleUnitsText)) {
                totalCollectedMale.setError("Please Fill Above Fields");
                totalCollectedMale.requestFocus();
            } else {
                femaleUnitsText = totalCollectedFemale.getText().toString();
                if (TextUtils.isEmpty(femaleUnitsText)) {
                    totalCollectedFemale.setError("Please Fill Above Fields");
                    totalCollectedFemale.requestFocus();
                } else {
                    totalUnitsText = totalGroupUnits.getText().toString();
                    // The checks are nested, so at most one error appears per click, on the first
                    // failing box in the order male, female, group.
                    if (TextUtils.isEmpty(totalUnitsText) || totalUnitsText.equals("0")) {
                        totalGroupUnits.setError("Please Fill Above Fields");
                        totalGroupUnits.requestFocus();
                    } else {
                        saveDonation();
                    }
                }
            }
        }

        if (v == saveIssueButton) {
            // No count is read until selectedComponent holds text. The clear button empties it, so
            // a component must be picked again after clearing.
            if (TextUtils.isEmpty(selectedComponent)) {
                selectedComponentEdit.setError("Please Select Component");
                selectedComponentEdit.requestFocus();
            } else {
                thalassemiaIssueText = thalassemiaIssue.getText().toString();
                if (TextUtils.isEmpty(thalassemiaIssueText)) {
                    thalassemiaIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                mctsIssueText = mctsIssue.getText().toString();
                if (TextUtils.isEmpty(mctsIssueText)) {
                    mctsIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                cancerIssueText = cancerIssue.getText().toString();
                if (TextUtils.isEmpty(cancerIssueText)) {
                    cancerIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                hemophiliaIssueText = hemophiliaIssue.getText().toString();
                if (TextUtils.isEmpty(hemophiliaIssueText)) {
                    hemophiliaIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                accidentIssueText = accidentIssue.getText().toString();
                if (TextUtils.isEmpty(accidentIssueText)) {
                    accidentIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                sickleIssueText = sickleIssue.getText().toString();
                if (TextUtils.isEmpty(sickleIssueText)) {
                    sickleIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                otherBbIssueText = otherBbIssue.getText().toString();
                if (TextUtils.isEmpty(otherBbIssueText)) {
                    otherBbIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                otherIssueText = otherIssue.getText().toString();
                if (TextUtils.isEmpty(otherIssueText)) {
                    otherIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                // Because computeIssueTotal zeroes all counts when any box is blank, passing here
                // needs all eight boxes to hold integers and their sum to differ from 0. Example:
                // seven boxes at 0 and cancer at 2 show "2" and save. Leave accident blank and the
                // box shows "0", so the error lands here.
                totalComponentIssueText = totalComponentIssue.getText().toString();
                if (TextUtils.isEmpty(totalComponentIssueText) || totalComponentIssueText.equals("0")) {
                    totalComponentIssue.setError("Please Fill Above Fields");
                    totalComponentIssue.requestFocus();
                } else {
                    saveIssue();
                }
            }
        }

        // Follows the same steps as the issue card for the three discard boxes. All three must
        // hold integers, or computeDiscardTotal shows "0" and the check below refuses the save.
        if (v == saveDiscardButton) {
            discardedExpiredText = discardedExpired.getText().toString();
            if (TextUtils.isEmpty(discardedExpiredText)) {
                discardedExpiredText.equals("0");
            } else {
                computeDiscardTotal();
            }
            discardedReactiveText = discardedReactive.getText().toString();
            if (TextUtils.isEmpty(discardedReactiveText)) {
                discardedReactiveText.equals("0");
            } else {
                computeDiscardTotal();
            }
            discardedOthersText = discardedOthers.getText().toString();
            if (TextUtils.isEmpty(discardedOthersText)) {
                discardedOthersText.equals("0");
            } else {
                computeDiscardTotal();
            }
            // Like the issue card, this check rejects a total of exactly "0" as well as an empty
            // one.
            totalDiscardedText = totalDiscarded.getText().toString();
            if (TextUtils.isEmpty(totalDiscardedText) || totalDiscardedText.equals("0")) {
                totalDiscarded.setError("Please Fill Above Fields");
                totalDiscarded.requestFocus();
            } else {
                saveDiscard();
            }
        }

        // computeUnfitTotals parses the ten boxes separately, so blanks count as 0 on their own.
        // Only a card with all ten boxes empty skips the recompute.
        if (v == saveUnfitButton) {
            anemiaMaleText = anemiaMale.getText().toString();
            if (TextUtils.isEmpty(anemiaMaleText)) {
                anemiaMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            anemiaFemaleText = anemiaFemale.getText().toString();
            if (TextUtils.isEmpty(anemiaFemaleText)) {
                anemiaFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            underweightMaleText = underweightMale.getText().toString();
            if (TextUtils.isEmpty(underweightMaleText)) {
                underweightMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            underweightFemaleText = underweightFemale.getText().toString();
            if (TextUtils.isEmpty(underweightFemaleText)) {
                underweightFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            surgMaleText = surgMale.getText().toString();
            if (TextUtils.isEmpty(surgMaleText)) {
                surgMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            surgFemaleText = surgFemale.getText().toString();
            if (TextUtils.isEmpty(surgFemaleText)) {
                surgFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            historyMaleText = historyMale.getText().toString();
            if (TextUtils.isEmpty(historyMaleText)) {
                historyMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            historyFemaleText = historyFemale.getText().toString();
            if (TextUtils.isEmpty(historyFemaleText)) {
                historyFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            otherMaleText = otherMale.getText().toString();
            if (TextUtils.isEmpty(otherMaleText)) {
                otherMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            otherFemaleText = otherFemale.getText().toString();
            if (TextUtils.isEmpty(otherFemaleText)) {
                otherFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            // Only emptiness is checked, so male and female totals of "0" are sent. The unfit and
            // TTI cards have no non-zero rule, unlike the donation group total, issue and discard
            // cards.
            totalUnfitMaleText = totalUnfitMale.getText().toString();
            if (TextUtils.isEmpty(totalUnfitMaleText)) {
                totalUnfitMale.setError("Please Fill Above Fields");
                totalUnfitMale.requestFocus();
            } else {
                totalUnfitFemaleText = totalUnfitFemale.getText().toString();
                if (TextUtils.isEmpty(totalUnfitFemaleText)) {
                    totalUnfitFemale.setError("Please Fill Above Fields");
                    totalUnfitFemale.requestFocus();
                } else {
                    saveUnfit();
                }
            }
        }

        // Follows the same steps as the unfit card for the ten TTI boxes, and ends in saveTti when
        // both displayed totals are non-empty.
        if (v == saveTtiButton) {
            hivMaleText = hivMale.getText().toString();
            if (TextUtils.isEmpty(hivMaleText)) {
                hivMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hivFemaleText = hivFemale.getText().toString();
            if (TextUtils.isEmpty(hivFemaleText)) {
                hivFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hbvMaleText = hbvMale.getText().toString();
            if (TextUtils.isEmpty(hbvMaleText)) {
                hbvMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hbvFemaleText = hbvFemale.getText().toString();
            if (TextUtils.isEmpty(hbvFemaleText)) {
                hbvFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hcvMaleText = hcvMale.getText().toString();
            if (TextUtils.isEmpty(hcvMaleText)) {
                hcvMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hcvFemaleText = hcvFemale.getText().toString();
            if (TextUtils.isEmpty(hcvFemaleText)) {
                hcvFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            syphilisMaleText = syphilisMale.getText().toString();
            if (TextUtils.isEmpty(syphilisMaleText)) {
                syphilisMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            syphilisFemaleText = syphilisFemale.getText().toString();
            if (TextUtils.isEmpty(syphilisFemaleText)) {
                syphilisFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            malariaMaleText = malariaMale.getText().toString();
            if (TextUtils.isEmpty(malariaMaleText)) {
                malariaMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            malariaFemaleText = malariaFemale.getText().toString();
            if (TextUtils.isEmpty(malariaFemaleText)) {
                malariaFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            // The female total is checked only after the male total passes, so an error shows on
            // at most one box per click.
            totalTtiReactiveMaleText = totalTtiReactiveMale.getText().toString();
            if (TextUtils.isEmpty(totalTtiReactiveMaleText)) {
                totalTtiReactiveMale.setError("Please Fill Above Fields");
                totalTtiReactiveMale.requestFocus();
            } else {
                totalTtiReactiveFemaleText = totalTtiReactiveFemale.getText().toString();
                if (TextUtils.isEmpty(totalTtiReactiveFemaleText)) {
                    totalTtiReactiveFemale.setError("Please Fill Above Fields");
                    totalTtiReactiveFemale.requestFocus();
                } else {
                    saveTti();
                }
            }
        }

        if (v == saveStockButton) {
            // As with the issue card, selectedComponent2 must be non-empty, and clearing the stock
            // card empties it.
            if (TextUtils.isEmpty(selectedComponent2)) {
                selectedComponent2Edit.setError("Please Select Component");
                selectedComponent2Edit.requestFocus();
            } else {
                // Each non-empty box reruns computeStockBalance, which reparses all four boxes, so
                // the last run reflects every box.
                openingStockText = openingStock.getText().toString();
                if (TextUtils.isEmpty(openingStockText)) {
                    openingStockText.equals("0");
                } else {
                    computeStockBalance();
                }
                collectedText = collected.getText().toString();
                if (TextUtils.isEmpty(collectedText)) {
                    collectedText.equals("0");
                } else {
                    computeStockBalance();
                }
                unitsSuppliedText = unitsSupplied.getText().toString();
                if (TextUtils.isEmpty(unitsSuppliedText)) {
                    unitsSuppliedText.equals("0");
                } else {
                    computeStockBalance();
                }
                unitsDiscardedText = unitsDiscarded.getText().toString();
                if (TextUtils.isEmpty(unitsDiscardedText)) {
                    unitsDiscardedText.equals("0");
                } else {
                    computeStockBalance();
                }
                // The sign test uses the stockBalance field, not the displayed text. Example:
                // opening 10, collected 0, supplied 12, discarded 0 give −2, so the error appears
                // on monthBalance even though the box is non-empty.
                monthBalanceText = monthBalance.getText().toString();
                if (TextUtils.isEmpty(monthBalanceText) || (stockBalance < 0)) {
                    monthBalance.setError("Please Fill Above Fields");
                    monthBalance.requestFocus();
                } else {
                    saveBloodStock();
                }
            }
        }

        // Mirrors the donation save branch step for step, with the same checks, but finishes with
        // updateDonation. A rule changed in one branch must be changed in the other to keep them
        // in step.
        if (v == modifyTotalButton) {
            volunteerMaleText = volunteerMale.getText().toString();
            if (TextUtils.isEmpty(volunteerMaleText)) {
                volunteerMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            volunteerFemaleText = volunteerFemale.getText().toString();
            if (TextUtils.isEmpty(volunteerFemaleText)) {
                volunteerFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            replacementMaleText = replacementMale.getText().toString();
            if (TextUtils.isEmpty(replacementMaleText)) {
                replacementMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            replacementFemaleText = replacementFemale.getText().toString();
            if (TextUtils.isEmpty(replacementFemaleText)) {
                replacementFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            campMaleText = campMale.getText().toString();
            if (TextUtils.isEmpty(campMaleText)) {
                campMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            campFemaleText = campFemale.getText().toString();
            if (TextUtils.isEmpty(campFemaleText)) {
                campFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            bctvMaleText = bctvMale.getText().toString();
            if (TextUtils.isEmpty(bctvMaleText)) {
                bctvMaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            bctvFemaleText = bctvFemale.getText().toString();
            if (TextUtils.isEmpty(bctvFemaleText)) {
                bctvFemaleText.equals("0");
            } else {
                computeDonationTotals();
            }
            aPosText = aPos.getText().toString();
            if (TextUtils.isEmpty(aPosText)) {
                aPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            aNegText = aNeg.getText().toString();
            if (TextUtils.isEmpty(aNegText)) {
                aNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            bPosText = bPos.getText().toString();
            if (TextUtils.isEmpty(bPosText)) {
                bPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            bNegText = bNeg.getText().toString();
            if (TextUtils.isEmpty(bNegText)) {
                bNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            abPosText = abPos.getText().toString();
            if (TextUtils.isEmpty(abPosText)) {
                abPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            abNegText = abNeg.getText().toString();
            if (TextUtils.isEmpty(abNegText)) {
                abNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            oPosText = oPos.getText().toString();
            if (TextUtils.isEmpty(oPosText)) {
                oPosText.equals("0");
            } else {
                computeDonationTotals();
            }
            oNegText = oNeg.getText().toString();
            if (TextUtils.isEmpty(oNegText)) {
                oNegText.equals("0");
            } else {
                computeDonationTotals();
            }
            oBombayText = oBombay.getText().toString();
            if (TextUtils.isEmpty(oBombayText)) {
                oBombayText.equals("0");
            } else {
                computeDonationTotals();
            }
            maleUnitsText = totalCollectedMale.getText().toString();
            if (TextUtils.isEmpty(maleUnitsText)) {
                totalCollectedMale.setError("Please Fill Above Fields");
                totalCollectedMale.requestFocus();
            } else {
                femaleUnitsText = totalCollectedFemale.getText().toString();
                if (TextUtils.isEmpty(femaleUnitsText)) {
                    totalCollectedFemale.setError("Please Fill Above Fields");
                    totalCollectedFemale.requestFocus();
                } else {
                    totalUnitsText = totalGroupUnits.getText().toString();
                    if (TextUtils.isEmpty(totalUnitsText) || totalUnitsText.equals("0")) {
                        totalGroupUnits.setError("Please Fill Above Fields");
                        totalGroupUnits.requestFocus();
                    } else {
                        updateDonation();
                    }
                }
            }
        }

        // Identical to the issue save branch, including the component check and the non-zero total
        // rule, ending in updateIssue.
        if (v == modifyIssueButton) {
            if (TextUtils.isEmpty(selectedComponent)) {
                selectedComponentEdit.setError("Please Select Component");
                selectedComponentEdit.requestFocus();
            } else {
                thalassemiaIssueText = thalassemiaIssue.getText().toString();
                if (TextUtils.isEmpty(thalassemiaIssueText)) {
                    thalassemiaIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                mctsIssueText = mctsIssue.getText().toString();
                if (TextUtils.isEmpty(mctsIssueText)) {
                    mctsIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                cancerIssueText = cancerIssue.getText().toString();
                if (TextUtils.isEmpty(cancerIssueText)) {
                    cancerIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                hemophiliaIssueText = hemophiliaIssue.getText().toString();
                if (TextUtils.isEmpty(hemophiliaIssueText)) {
                    hemophiliaIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                accidentIssueText = accidentIssue.getText().toString();
                if (TextUtils.isEmpty(accidentIssueText)) {
                    accidentIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                sickleIssueText = sickleIssue.getText().toString();
                if (TextUtils.isEmpty(sickleIssueText)) {
                    sickleIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                otherBbIssueText = otherBbIssue.getText().toString();
                if (TextUtils.isEmpty(otherBbIssueText)) {
                    otherBbIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                otherIssueText = otherIssue.getText().toString();
                if (TextUtils.isEmpty(otherIssueText)) {
                    otherIssueText.equals("0");
                } else {
                    computeIssueTotal();
                }
                totalComponentIssueText = totalComponentIssue.getText().toString();
                if (TextUtils.isEmpty(totalComponentIssueText) || totalComponentIssueText.equals("0")) {
                    totalComponentIssue.setError("Please Fill Above Fields");
                    totalComponentIssue.requestFocus();
                } else {
                    updateIssue();
                }
            }
        }

        // Mirrors the discard save branch; a total that is empty or "0" is refused, and a passing
        // total goes to updateDiscard.
        if (v == modifyDiscardButton) {
            discardedExpiredText = discardedExpired.getText().toString();
            if (TextUtils.isEmpty(discardedExpiredText)) {
                discardedExpiredText.equals("0");
            } else {
                computeDiscardTotal();
            }
            discardedReactiveText = discardedReactive.getText().toString();
            if (TextUtils.isEmpty(discardedReactiveText)) {
                discardedReactiveText.equals("0");
            } else {
                computeDiscardTotal();
            }
            discardedOthersText = discardedOthers.getText().toString();
            if (TextUtils.isEmpty(discardedOthersText)) {
                discardedOthersText.equals("0");
            } else {
                computeDiscardTotal();
            }
            totalDiscardedText = totalDiscarded.getText().toString();
            if (TextUtils.isEmpty(totalDiscardedText) || totalDiscardedText.equals("0")) {
                totalDiscarded.setError("Please Fill Above Fields");
                totalDiscarded.requestFocus();
            } else {
                updateDiscard();
            }
        }

        // Mirrors the unfit save branch with the same emptiness-only checks, ending in
        // updateUnfit.
        if (v == modifyUnfitButton) {
            anemiaMaleText = anemiaMale.getText().toString();
            if (TextUtils.isEmpty(anemiaMaleText)) {
                anemiaMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            anemiaFemaleText = anemiaFemale.getText().toString();
            if (TextUtils.isEmpty(anemiaFemaleText)) {
                anemiaFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            underweightMaleText = underweightMale.getText().toString();
            if (TextUtils.isEmpty(underweightMaleText)) {
                underweightMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            underweightFemaleText = underweightFemale.getText().toString();
            if (TextUtils.isEmpty(underweightFemaleText)) {
                underweightFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            surgMaleText = surgMale.getText().toString();
            if (TextUtils.isEmpty(surgMaleText)) {
                surgMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            surgFemaleText = surgFemale.getText().toString();
            if (TextUtils.isEmpty(surgFemaleText)) {
                surgFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            historyMaleText = historyMale.getText().toString();
            if (TextUtils.isEmpty(historyMaleText)) {
                historyMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            historyFemaleText = historyFemale.getText().toString();
            if (TextUtils.isEmpty(historyFemaleText)) {
                historyFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            otherMaleText = otherMale.getText().toString();
            if (TextUtils.isEmpty(otherMaleText)) {
                otherMaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            otherFemaleText = otherFemale.getText().toString();
            if (TextUtils.isEmpty(otherFemaleText)) {
                otherFemaleText.equals("0");
            } else {
                computeUnfitTotals();
            }
            totalUnfitMaleText = totalUnfitMale.getText().toString();
            if (TextUtils.isEmpty(totalUnfitMaleText)) {
                totalUnfitMale.setError("Please Fill Above Fields");
                totalUnfitMale.requestFocus();
            } else {
                totalUnfitFemaleText = totalUnfitFemale.getText().toString();
                if (TextUtils.isEmpty(totalUnfitFemaleText)) {
                    totalUnfitFemale.setError("Please Fill Above Fields");
                    totalUnfitFemale.requestFocus();
                } else {
                    updateUnfit();
                }
            }
        }

        // Mirrors the TTI save branch, with the male total checked before the female total, ending
        // in updateTti.
        if (v == modifyTtiButton) {
            hivMaleText = hivMale.getText().toString();
            if (TextUtils.isEmpty(hivMaleText)) {
                hivMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hivFemaleText = hivFemale.getText().toString();
            if (TextUtils.isEmpty(hivFemaleText)) {
                hivFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hbvMaleText = hbvMale.getText().toString();
            if (TextUtils.isEmpty(hbvMaleText)) {
                hbvMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hbvFemaleText = hbvFemale.getText().toString();
            if (TextUtils.isEmpty(hbvFemaleText)) {
                hbvFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hcvMaleText = hcvMale.getText().toString();
            if (TextUtils.isEmpty(hcvMaleText)) {
                hcvMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            hcvFemaleText = hcvFemale.getText().toString();
            if (TextUtils.isEmpty(hcvFemaleText)) {
                hcvFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            syphilisMaleText = syphilisMale.getText().toString();
            if (TextUtils.isEmpty(syphilisMaleText)) {
                syphilisMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            syphilisFemaleText = syphilisFemale.getText().toString();
            if (TextUtils.isEmpty(syphilisFemaleText)) {
                syphilisFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            malariaMaleText = malariaMale.getText().toString();
            if (TextUtils.isEmpty(malariaMaleText)) {
                malariaMaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            malariaFemaleText = malariaFemale.getText().toString();
            if (TextUtils.isEmpty(malariaFemaleText)) {
                malariaFemaleText.equals("0");
            } else {
                computeTtiTotals();
            }
            totalTtiReactiveMaleText = totalTtiReactiveMale.getText().toString();
            if (TextUtils.isEmpty(totalTtiReactiveMaleText)) {
                totalTtiReactiveMale.setError("Please Fill Above Fields");
                totalTtiReactiveMale.requestFocus();
            } else {
                totalTtiReactiveFemaleText = totalTtiReactiveFemale.getText().toString();
                if (TextUtils.isEmpty(totalTtiReactiveFemaleText)) {
                    totalTtiReactiveFemale.setError("Please Fill Above Fields");
                    totalTtiReactiveFemale.requestFocus();
                } else {
                    updateTti();
                }
            }
        }
        // Mirrors the stock save branch: a component must be selected and stockBalance must not be
        // negative before updateBloodStock is called.
        if (v == modifyStockButton) {
            if (TextUtils.isEmpty(selectedComponent2)) {
                selectedComponent2Edit.setError("Please Select Component");
                selectedComponent2Edit.requestFocus();
            } else {
                openingStockText = openingStock.getText().toString();
                if (TextUtils.isEmpty(openingStockText)) {
                    openingStockText.equals("0");
                } else {
                    computeStockBalance();
                }
                collectedText = collected.getText().toString();
                if (TextUtils.isEmpty(collectedText)) {
                    collectedText.equals("0");
                } else {
                    computeStockBalance();
                }
                unitsSuppliedText = unitsSupplied.getText().toString();
                if (TextUtils.isEmpty(unitsSuppliedText)) {
                    unitsSuppliedText.equals("0");
                } else {
                    computeStockBalance();
                }
                unitsDiscardedText = unitsDiscarded.getText().toString();
                if (TextUtils.isEmpty(unitsDiscardedText)) {
                    unitsDiscardedText.equals("0");
                } else {
                    computeStockBalance();
                }
                monthBalanceText = monthBalance.getText().toString();
                if (TextUtils.isEmpty(monthBalanceText) || (stockBalance < 0)) {
                    monthBalance.setError("Please Fill Above Fields");
                    monthBalance.requestFocus();
                } else {
                    updateBloodStock();
                }
            }
        }

    }
}
