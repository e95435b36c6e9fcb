/*
 * Fills the MonthlyBloodCollectionDetails screen from the server's monthly report for one hospital
 * and month. The JSON reply holds five sections: blood groups, donor categories, discards, unfit
 * donors and TTI results. For each section, the strings are first stored in the activity's String
 * fields and then copied into its views, and its modify button replaces its save button. After all
 * sections are read, a status of 0 blanks every view, restores the save buttons and asks the user
 * to fill the form. A null reply only shows a connectivity toast.
 */
package in.cdac.mhealth.m_raktkosh;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MonthlyDetailsResponseListener implements Response.Listener<String> {

    /**
     * Screen whose String fields, views and buttons this listener writes; it is also the Context
     * for toasts.
     */
    final MonthlyBloodCollectionDetails activity;

    MonthlyDetailsResponseListener(MonthlyBloodCollectionDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The whole reply, including every count, is written to the log.
        Log.i("register user", "onResponse: " + response);
        if (response != null) {
            try {
                // Every getJSONObject and getString below throws JSONException if its key is
                // absent. That skips all later steps and jumps to the catch, while sections
                // already applied stay on screen. For example, a reply with bgdonation but no
                // catdonation updates only the blood-group views and buttons.
                JSONObject obj = new JSONObject(response);
                JSONObject bgdonation = obj.getJSONObject("bgdonation");
                // Blood-group counts. The JSON keys map to fields by group name; oh fills
                // oBombayText and bgtotal fills totalUnitsText.
                activity.aPosText = bgdonation.getString("apos");
                activity.aNegText = bgdonation.getString("aneg");
                activity.bPosText = bgdonation.getString("bpos");
                activity.bNegText = bgdonation.getString("bneg");
                activity.abPosText = bgdonation.getString("abpos");
                activity.abNegText = bgdonation.getString("abneg");
                activity.oPosText = bgdonation.getString("opos");
                activity.oNegText = bgdonation.getString("oneg");
                activity.oBombayText = bgdonation.getString("oh");
                activity.totalUnitsText = bgdonation.getString("bgtotal");

                // The views receive exactly the strings just stored, one to one, with no number
                // parsing or summing, so totals are shown as the server sent them.
                activity.aPos.setText(activity.aPosText);
                activity.aNeg.setText(activity.aNegText);
                activity.bPos.setText(activity.bPosText);
                activity.bNeg.setText(activity.bNegText);
                activity.abPos.setText(activity.abPosText);
                activity.abNeg.setText(activity.abNegText);
                activity.oPos.setText(activity.oPosText);
                activity.oNeg.setText(activity.oNegText);
                activity.oBombay.setText(activity.oBombayText);
                activity.totalGroupUnits.setText(activity.totalUnitsText);

                // Donor category counts, split by male and female: the volunteer, replacement,
                // camp, and campbctv keys. The maletotal and femaletotal keys fill the male and
                // female unit totals.
                JSONObject catdonation = obj.getJSONObject("catdonation");
                activity.volunteerMaleText = catdonation.getString("volmale");
                activity.volunteerFemaleText = catdonation.getString("volfemale");
                activity.replacementMaleText = catdonation.getString("repmale");
                activity.replacementFemaleText = catdonation.getString("repfemale");
                activity.campMaleText = catdonation.getString("campmale");
                activity.campFemaleText = catdonation.getString("campfemale");
                activity.bctvMaleText = catdonation.getString("campbctvmale");
                activity.bctvFemaleText = catdonation.getString("campbctvfemale");
                activity.maleUnitsText = catdonation.getString("maletotal");
                activity.femaleUnitsText = catdonation.getString("femaletotal");

                activity.volunteerMale.setText(activity.volunteerMaleText);
                activity.volunteerFemale.setText(activity.volunteerFemaleText);
                activity.replacementMale.setText(activity.replacementMaleText);
                activity.replacementFemale.setText(activity.replacementFemaleText);
                activity.campMale.setText(activity.campMaleText);
                activity.campFemale.setText(activity.campFemaleText);
                activity.bctvMale.setText(activity.bctvMaleText);
                activity.bctvFemale.setText(activity.bctvFemaleText);
                // The male and female totals go to the totalCollected views.
                activity.totalCollectedMale.setText(activity.maleUnitsText);
                activity.totalCollectedFemale.setText(activity.femaleUnitsText);
                // Loaded data switches this section from save to modify; the status-0 path below
                // switches it back.
                activity.saveTotalButton.setVisibility(View.GONE);
                activity.modifyTotalButton.setVisibility(View.VISIBLE);

                // Discard counts by reason (expired, reactive, other) plus a total, with no male
                // or female split.
                JSONObject discard = obj.getJSONObject("discard");
                activity.discardedExpiredText = discard.getString("expired");
                activity.discardedReactiveText = discard.getString("reactive");
                activity.discardedOthersText = discard.getString("other");
                activity.totalDiscardedText = discard.getString("total");

                activity.discardedExpired.setText(activity.discardedExpiredText);
                activity.discardedReactive.setText(activity.discardedReactiveText);
                activity.discardedOthers.setText(activity.discardedOthersText);
                activity.totalDiscarded.setText(activity.totalDiscardedText);
                // As with the totals, a discard section that loaded shows modify instead of save.
                activity.saveDiscardButton.setVisibility(View.GONE);
                activity.modifyDiscardButton.setVisibility(View.VISIBLE);

                // Unfit-donor counts by reason and sex. Several keys differ from the field names:
                // medicalMale/medicalFemale fill the surg fields, highRiskMale/highRiskFemale fill
                // the history fields, and unfitMaleTotal/unfitFemaleTotal fill the unfit totals.
                JSONObject unfit = obj.getJSONObject("unfit");
                activity.anemiaMaleText = unfit.getString("anemiaMale");
                activity.anemiaFemaleText = unfit.getString("anemiaFemale");
                activity.underweightMaleText = unfit.getString("underWeightMale");
                activity.underweightFemaleText = unfit.getString("underWeightFemale");
                activity.surgMaleText = unfit.getString("medicalMale");
                activity.surgFemaleText = unfit.getString("medicalFemale");
                activity.historyMaleText = unfit.getString("highRiskMale");
                activity.historyFemaleText = unfit.getString("highRiskFemale");
                activity.otherMaleText = unfit.getString("otherUnfitMale");
                activity.otherFemaleText = unfit.getString("otherUnfitFemale");
                activity.totalUnfitMaleText = unfit.getString("unfitMaleTotal");
                activity.totalUnfitFemaleText = unfit.getString("unfitFemaleTotal");

                activity.anemiaMale.setText(activity.anemiaMaleText);
                activity.anemiaFemale.setText(activity.anemiaFemaleText);
                activity.underweightMale.setText(activity.underweightMaleText);
                activity.underweightFemale.setText(activity.underweightFemaleText);
                activity.surgMale.setText(activity.surgMaleText);
                activity.surgFemale.setText(activity.surgFemaleText);
                activity.historyMale.setText(activity.historyMaleText);
                activity.historyFemale.setText(activity.historyFemaleText);
                activity.otherMale.setText(activity.otherMaleText);
                activity.otherFemale.setText(activity.otherFemaleText);
                activity.totalUnfitMale.setText(activity.totalUnfitMaleText);
                activity.totalUnfitFemale.setText(activity.totalUnfitFemaleText);
                // The unfit section's save button is hidden and its modify button shown once its
                // values are in place.
                activity.saveUnfitButton.setVisibility(View.GONE);
                activity.modifyUnfitButton.setVisibility(View.VISIBLE);

                // TTI-reactive counts by test and sex. The keys maleriaMale and maleriaFemale fill
                // the malaria fields, sypMale and sypFemale fill the syphilis fields, and
                // maleTotal and femaleTotal fill the reactive totals.
                JSONObject tti = obj.getJSONObject("tti");
                activity.hivMaleText = tti.getString("HIVMale");
                activity.hivFemaleText = tti.getString("HIVFemale");
                activity.hbvMaleText = tti.getString("HBVMale");
                activity.hbvFemaleText = tti.getString("HBVFemale");
                activity.hcvMaleText = tti.getString("HCVMale");
                activity.hcvFemaleText = tti.getString("HCVFemale");
                activity.syphilisMaleText = tti.getString("sypMale");
                activity.syphilisFemaleText = tti.getString("sypFemale");
                activity.malariaMaleText = tti.getString("maleriaMale");
                activity.malariaFemaleText = tti.getString("maleriaFemale");
                activity.totalTtiReactiveMaleText = tti.getString("maleTotal");
                activity.totalTtiReactiveFemaleText = tti.getString("femaleTotal");

                activity.hivMale.setText(activity.hivMaleText);
                activity.hivFemale.setText(activity.hivFemaleText);
                activity.hbvMale.setText(activity.hbvMaleText);
                activity.hbvFemale.setText(activity.hbvFemaleText);
                activity.hcvMale.setText(activity.hcvMaleText);
                activity.hcvFemale.setText(activity.hcvFemaleText);
                activity.syphilisMale.setText(activity.syphilisMaleText);
                activity.syphilisFemale.setText(activity.syphilisFemaleText);
                activity.malariaMale.setText(activity.malariaMaleText);
                activity.malariaFemale.setText(activity.malariaFemaleText);
                activity.totalTtiReactiveMale.setText(activity.totalTtiReactiveMaleText);
                activity.totalTtiReactiveFemale.setText(activity.totalTtiReactiveFemaleText);
                // The TTI section is the last one to swap to modify before the status check.
                activity.saveTtiButton.setVisibility(View.GONE);
                activity.modifyTtiButton.setVisibility(View.VISIBLE);

                // Status is checked only after all five sections have been read and shown. Any
                // status other than 0, including 1 or an unknown value, returns here with the
                // loaded data on screen and no toast. A missing status key throws JSONException at
                // this point, after the sections are already displayed.
                if (!((response != null) && (obj.getString("status").equalsIgnoreCase("0")))) return;

                // Status 0 blanks every view set above. The activity's String fields keep the
                // values just read from the reply; only the views are emptied.
                activity.volunteerMale.setText("");
                activity.volunteerFemale.setText("");
                activity.replacementMale.setText("");
                activity.replacementFemale.setText("");
                activity.campMale.setText("");
                activity.campFemale.setText("");
                activity.bctvMale.setText("");
                activity.bctvFemale.setText("");
                activity.totalCollectedMale.setText("");
                activity.totalCollectedFemale.setText("");

                activity.aPos.setText("");
                activity.aNeg.setText("");
                activity.bPos.setText("");
                activity.bNeg.setText("");
                activity.abPos.setText("");
                activity.abNeg.setText("");
                activity.oPos.setText("");
                activity.oNeg.setText("");
                activity.oBombay.setText("");
                activity.totalGroupUnits.setText("");

                // Each blanked section shows its save button again and hides modify, the reverse
                // of the swaps made while loading.
                activity.saveTotalButton.setVisibility(View.VISIBLE);
                activity.modifyTotalButton.setVisibility(View.GONE);

                activity.discardedExpired.setText("");
                activity.discardedReactive.setText("");
                activity.discardedOthers.setText("");
                activity.totalDiscarded.setText("");

                // Discard section back to save mode.
                activity.saveDiscardButton.setVisibility(View.VISIBLE);
                activity.modifyDiscardButton.setVisibility(View.GONE);

                activity.anemiaMale.setText("");
                activity.anemiaFemale.setText("");
                activity.underweightMale.setText("");
                activity.underweightFemale.setText("");
                activity.surgMale.setText("");
                activity.surgFemale.setText("");
                activity.historyMale.setText("");
                activity.historyFemale.setText("");
                activity.otherMale.setText("");
                activity.otherFemale.setText("");
                activity.totalUnfitMale.setText("");
                activity.totalUnfitFemale.setText("");

                // Unfit section back to save mode.
                activity.saveUnfitButton.setVisibility(View.VISIBLE);
                activity.modifyUnfitButton.setVisibility(View.GONE);

                activity.hivMale.setText("");
                activity.hivFemale.setText("");
                activity.hbvMale.setText("");
                activity.hbvFemale.setText("");
                activity.hcvMale.setText("");
                activity.hcvFemale.setText("");
                activity.syphilisMale.setText("");
                activity.syphilisFemale.setText("");
                activity.malariaMale.setText("");
                activity.malariaFemale.setText("");
                activity.totalTtiReactiveMale.setText("");
                activity.totalTtiReactiveFemale.setText("");

                // TTI section back to save mode, the last of the four button pairs.
                activity.saveTtiButton.setVisibility(View.VISIBLE);
                activity.modifyTtiButton.setVisibility(View.GONE);

                // The not-found toast uses the same tint as the failure toasts.
                Toast toast = Toast.makeText(activity, "Data Not Found.Please Fill Form.", Toast.LENGTH_LONG);
                View view = toast.getView();
                Drawable background = view.getBackground();
                background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.BLACK);
                toast.show();
            } catch (JSONException e) {
                // Parse failures are only printed. Whatever sections were applied before the
                // failure stay on screen, and no toast appears.
                e.printStackTrace();
            }
        } else {
            // A null reply leaves every view and button as it was and only shows the connectivity
            // toast.
            Toast toast = Toast.makeText(activity, "Please Check Internet Connectivity", Toast.LENGTH_LONG);
            View view = toast.getView();
            Drawable background = view.getBackground();
            background.setColorFilter(Color.parseColor("#FF4B2B"), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.BLACK);
            toast.show();
        }
    }
}
