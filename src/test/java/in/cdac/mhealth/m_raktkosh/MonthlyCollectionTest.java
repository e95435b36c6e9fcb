/*
 * Exercises the monthly blood collection screen and the previous-day collection screen for
 * hospital code 6001 against the BloodBankServer, whose saved records are emptied before each
 * test. open builds the monthly screen and waits until the discard card shows either save or
 * modify, which means the month's records have been fetched. The tests save a card and read it
 * back through modify, and check how blank boxes and totals are counted. They also check that a
 * card never saved is stored through modify when the month already holds a record, that the issue
 * card needs a component, and that daily units round-trip by date.
 */
package in.cdac.mhealth.m_raktkosh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.cdac.mhealth.m_raktkosh.services.ServicesActivity;
import stubs.BloodBankServer;

@RunWith(RobolectricTestRunner.class)
public class MonthlyCollectionTest {

    private BloodBankServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The server outlives a single test, so its records map is emptied to start from a month
        // with nothing saved.
        server.records.clear();
    }

    private MonthlyBloodCollectionDetails open() throws Exception {
        Intent intent = new Intent().putExtra("hospitalcode", "6001");
        MonthlyBloodCollectionDetails screen = Robolectric.buildActivity(MonthlyBloodCollectionDetails.class, intent).setup().get();
        // Save shows when the card has no record and modify when it has one; either one means
        // loading has finished.
        StandIn.until(() -> screen.saveDiscardButton.getVisibility() == View.VISIBLE || screen.modifyDiscardButton.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Finds the box under the given root; callers pass the window's decor view so every card's
     * boxes can be reached.
     */
    private static void fill(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(MonthlyBloodCollectionDetails screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardIsSavedReadBackOnTheNextOpeningAndModified() throws Exception {
        MonthlyBloodCollectionDetails first = open();
        View card = first.getWindow().getDecorView();
        fill(card, R.id.discardedexpired, "2");
        fill(card, R.id.discardedreactive, "1");
        fill(card, R.id.discardedothers, "0");
        first.saveDiscardButton.performClick();
        // A first record on the server means the save request has finished.
        StandIn.until(() -> server.records.size() == 1);

        MonthlyBloodCollectionDetails second = open();
        // The second screen fills its boxes from the saved record after it opens, so the test
        // waits for the value.
        StandIn.until(() -> "2".equals(text(second, R.id.discardedexpired)));
        assertEquals("1", text(second, R.id.discardedreactive));
        assertEquals(View.VISIBLE, second.modifyDiscardButton.getVisibility());
        fill(second.getWindow().getDecorView(), R.id.discardedexpired, "5");
        second.modifyDiscardButton.performClick();
        // Modify must change the stored record, so the wait reads the "expired" field of the first
        // record until it is 5.
        StandIn.until(() -> "5".equals(server.records.values().iterator().next().get("expired")));

        MonthlyBloodCollectionDetails third = open();
        StandIn.until(() -> "5".equals(text(third, R.id.discardedexpired)));
        // The total is the sum of the discard boxes: 5 + 1 + 0 = 6.
        assertEquals("6", text(third, R.id.totaldiscardedunits));
    }

    @Test
    public void aBlankBoxCountsAsNoneWithoutDroppingTheOtherBoxOfItsPair() throws Exception {
        MonthlyBloodCollectionDetails screen = open();
        View card = screen.getWindow().getDecorView();
        fill(card, R.id.volunatarymale, "10"); // no volunteer female donors: the box stays blank
        // Male total is 10 + 2 = 12; the blank volunteer female box counts as 0, so female total
        // is 0 + 1 = 1.
        fill(card, R.id.replacementmale, "2");
        fill(card, R.id.replacementfemale, "1");
        // The group boxes sum to 13, the same as the 10 + 2 + 1 donors above.
        fill(card, R.id.apos, "13");
        for (int id : new int[] {R.id.aneg, R.id.bpos, R.id.bneg, R.id.abpos, R.id.abneg, R.id.opos, R.id.oneg, R.id.obombay}) {
            fill(card, id, "0");
        }
        screen.saveTotalButton.performClick();
        StandIn.until(() -> server.records.size() == 1);
        // The server stores the computed totals as strings.
        assertEquals("12", server.records.values().iterator().next().get("maletotal"));
        assertEquals("1", server.records.values().iterator().next().get("femaletotal"));
    }

    @Test
    public void aCardNeverSavedInAMonthThatHoldsAnotherIsStoredThroughModify() throws Exception {
        MonthlyBloodCollectionDetails first = open();
        for (int id : new int[] {R.id.discardedexpired, R.id.discardedreactive, R.id.discardedothers}) {
            fill(first.getWindow().getDecorView(), id, "1");
        }
        first.saveDiscardButton.performClick();
        StandIn.until(() -> server.records.size() == 1);

        MonthlyBloodCollectionDetails second = open();
        // The month already holds the discard record, so the TTI card offers modify although it
        // was never saved.
        StandIn.until(() -> second.modifyTtiButton.getVisibility() == View.VISIBLE);
        fill(second.getWindow().getDecorView(), R.id.hivmale, "3");
        second.modifyTtiButton.performClick();
        // Modify stores the TTI card as a second record beside the first, so the count goes to 2.
        StandIn.until(() -> server.records.size() == 2);

        MonthlyBloodCollectionDetails third = open();
        StandIn.until(() -> "3".equals(text(third, R.id.hivmale)));
    }

    @Test
    public void theIssueCardNeedsAComponentAndLooksUpItsFigures() throws Exception {
        MonthlyBloodCollectionDetails screen = open();
        screen.saveIssueButton.performClick();
        AutoCompleteTextView component = (AutoCompleteTextView) screen.findViewById(R.id.selectedbldcomp);
        // Saving with no component sets an error on the component field and sends nothing to the
        // server.
        assertEquals("Please Select Component", component.getError().toString());
        assertEquals(0, server.records.size());

        component.getOnItemClickListener().onItemClick(null, null, 1, 1); // Packed Red Blood Cells
        // Choosing a component looks up its figures; with none saved, the save button shows.
        StandIn.until(() -> screen.saveIssueButton.getVisibility() == View.VISIBLE);
        int[] boxes = {R.id.thalassemiaissue, R.id.mctsissue, R.id.cancerissue, R.id.hemophiliaissue,
                R.id.accidentissue, R.id.sickleissue, R.id.otherbbissue, R.id.otherissue};
        // Box i gets the value i, so the eight boxes hold 0 to 7.
        for (int i = 0; i < boxes.length; i++) {
            fill(screen.getWindow().getDecorView(), boxes[i], String.valueOf(i));
        }
        screen.saveIssueButton.performClick();
        StandIn.until(() -> server.records.size() == 1);

        MonthlyBloodCollectionDetails again = open();
        ((AutoCompleteTextView) again.findViewById(R.id.selectedbldcomp)).getOnItemClickListener().onItemClick(null, null, 1, 1);
        StandIn.until(() -> again.modifyIssueButton.getVisibility() == View.VISIBLE);
        // otherissue is the last box, holding 7; the total is 0 + 1 + ... + 7 = 28.
        assertEquals("7", text(again, R.id.otherissue));
        assertEquals("28", text(again, R.id.totalcomponentissue));
    }

    @Test
    public void previousDayUnitsAreSavedAndReloadedForTheirDate() throws Exception {
        Intent intent = new Intent().putExtra("hospitalcode", "6001");
        PreviousDayBloodCollection screen = Robolectric.buildActivity(PreviousDayBloodCollection.class, intent).setup().get();
        // Tapping the date field opens a DatePickerDialog. Its month is zero-based, so 11 shows as
        // month 12 in the field's day-month-year text.
        screen.findViewById(R.id.selected_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2026, 11, 15);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's date callback write the field before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-12-2026", ((EditText) screen.findViewById(R.id.selected_date)).getText().toString());
        View page = screen.getWindow().getDecorView();
        fill(page, R.id.bctv, "4");
        fill(page, R.id.Voluntary_Units, "10");
        fill(page, R.id.Replacement_Units, "3");
        fill(page, R.id.camp_collected_Units, "6");
        screen.findViewById(R.id.save_collection).performClick();
        // One record means the day's units were saved.
        StandIn.until(() -> server.records.size() == 1);

        // A new screen picks the same date, which should reload the saved units.
        PreviousDayBloodCollection again = Robolectric.buildActivity(PreviousDayBloodCollection.class, intent).setup().get();
        again.findViewById(R.id.selected_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2026, 11, 15);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.until(() -> "10".equals(((EditText) again.findViewById(R.id.Voluntary_Units)).getText().toString()));
        // Total units is 4 + 10 + 3 + 6 = 23, which counts the bctv box as well as the three
        // collection boxes.
        assertEquals("23", ((EditText) again.findViewById(R.id.total_Units)).getText().toString());

        again.findViewById(R.id.cancel_collection).performClick();
        // Cancel leads to ServicesActivity.
        assertEquals(ServicesActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
