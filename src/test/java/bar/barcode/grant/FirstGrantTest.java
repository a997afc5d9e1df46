/*
 * Covers first-stage grants made from the task lists. The county user opens ActivityGrant and a
 * task's grant button leads to ActivityBox; a selected box is granted through ProvideFirstDialog,
 * then ActivityBag grants two selected packages of the other box. Each step waits on list counts,
 * toasts or the server's recorded calls, then checks the server state and the HistoryNew rows read
 * through LitePal. The static helpers are shared with FirstGrantScanTest, and chooseReceiver must
 * run on a showing dialog before its confirm button is pressed. A further test checks the refusals
 * when no box is selected or no organisation can be offered.
 */
package bar.barcode.grant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.ServerTest;
import bar.barcode.cache.AccountCache;
import bar.barcode.db.HistoryNew;
import bar.barcode.server.ServerState.Box;
import bar.barcode.server.ServerState.Pack;
import bar.barcode.ui.ActivityBag;
import bar.barcode.ui.ActivityBox;
import bar.barcode.ui.ActivityGrant;
import bar.barcode.ui.vaccine.ProvideFirstDialog;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A county user grants a whole box, then two packages of another box, from the task lists. */
public class FirstGrantTest extends ServerTest {

    /** The row views of a list, bound by its adapter as the list binds them. */
    static List<View> rowViews(ListView list) {
        // Each position is bound through getView with no convertView, so the rows reflect the
        // adapter's current data rather than the laid-out children; an empty adapter gives an
        // empty list.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    static View row(ListView list, String text) {
        for (View row : rowViews(list)) {
            // Matches against the row's texts joined by spaces, so the text may be part of any one
            // view's text; the first matching row wins.
            if (String.join(" ", texts(row)).contains(text)) {
                return row;
            }
        }
        // A missing row fails the test with the list named, rather than returning null.
        throw new AssertionError("no row with " + text + " in " + list);
    }

    /**
     * Gives one line per row, with each row's texts joined by spaces; it is used to check that a
     * granted box has left the list.
     */
    static String rowTexts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (View row : rowViews(list)) {
            all.append(String.join(" ", texts(row))).append('\n');
        }
        return all.toString();
    }

    /** Picks the organisation in the grant dialog (through its choice list) and waits for its first user. */
    static void chooseReceiver(ProvideFirstDialog dialog, String organisation, String user) {
        TextView ou = dialog.findViewById(R.id.select_ou);
        TextView receiver = dialog.findViewById(R.id.select_user);
        // When the dialog already offers the organisation, nothing is clicked and only the wait
        // for its user remains.
        if (!organisation.contentEquals(ou.getText())) {
            // The dialog shows each users reply as it arrives, so wait for the offered
            // organisation's users before choosing another, as a person does.
            waitUntil("the offered organisation's users", () -> receiver.getText().length() > 0);
            ou.performClick();
            Dialog choice = ShadowDialog.getLatestDialog();
            ListView names = choice.findViewById(R.id.lv_choice);
            // Finds the organisation's position by equality with the choice adapter's items.
            int position = 0;
            while (!organisation.equals(names.getAdapter().getItem(position))) {
                position++;
            }
            // performItemClick with a null view selects the position as a tap would, reaching the
            // choice list's item listener.
            names.performItemClick(null, position, position);
            // Until its users have come, the new organisation has no receiver to send to.
            dialog.findViewById(R.id.cz).performClick();
            // The toast shows that switching the organisation cleared the old receiver, so the
            // next wait needs the new organisation's user.
            assertEquals("请先选择领用人", ShadowToast.getTextOfLatestToast());
        }
        // user is the name the dialog fills in for the organisation: in these tests, 王芳 for
        // 正定镇畜牧兽医站 and 刘洋 for 诸福屯镇畜牧兽医站.
        waitUntil("the organisation's users", () -> user.contentEquals(receiver.getText()));
    }

    /** Logs in the county user and waits for the organisations of its two lower regions. */
    static void logInCounty() {
        logIn("xian01");
        // The grant dialog offers AccountCache.accounts.get(0), so this wait must finish before
        // any dialog opens.
        waitUntil("the lower organisations", () -> AccountCache.accounts.size() == 2);
    }

    /**
     * Builds ActivityGrant through setup and returns only once its task list has been filled from
     * the server.
     */
    private ActivityGrant openGrant() {
        ActivityGrant grant = Robolectric.buildActivity(ActivityGrant.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGrant.class)).setup().get();
        ListView tasks = grant.findViewById(R.id.listView);
        waitUntil("the apply tasks", () -> tasks.getAdapter().getCount() > 0);
        return grant;
    }

    /**
     * Walks the full path from the task list: one box granted whole, then both packages of the
     * second box, with the history rows checked last.
     */
    @Test
    public void grantsOneBoxThenTwoPackagesOfAnotherBox() {
        logInCounty();
        ActivityGrant grant = openGrant();
        ListView tasks = grant.findViewById(R.id.listView);
        // 猪 is shown first: the county's three pig tasks.
        assertEquals(3, tasks.getAdapter().getCount());

        // The row for task 1001 starts ActivityBox; Robolectric only records that start, so the
        // intent is read back and built as the next screen.
        row(tasks, "1001").findViewById(R.id.item_grant_btn).performClick();
        Intent boxIntent = shadowOf(grant).getNextStartedActivity();
        ActivityBox boxes = Robolectric.buildActivity(ActivityBox.class, boxIntent).setup().get();
        ListView boxList = boxes.findViewById(R.id.listview);
        // Task 1001 lists two boxes, B100101 and B100102.
        waitUntil("the task's boxes", () -> boxList.getAdapter().getCount() == 2);

        // A whole box to 正定镇畜牧兽医站 and its first user. The dialog offers the first lower
        // organisation: MainActivity adds each region's organisations as its reply arrives.
        row(boxList, "B100101").findViewById(R.id.layout_item).performClick();
        // bt_sign needs a selected box; with none selected it only shows a toast, as
        // refusesWithoutABoxOrAReceiver checks.
        boxes.findViewById(R.id.bt_sign).performClick();
        ProvideFirstDialog boxDialog = (ProvideFirstDialog) ShadowDialog.getLatestDialog();
        ListView granted = boxDialog.findViewById(R.id.list_item);
        // The title, the offered organisation and the one listed box are compared together, so a
        // failure shows all three.
        assertEquals(Arrays.asList("一次发放箱信息", AccountCache.accounts.get(0).getOuname(), "B100101"),
                Arrays.asList(((TextView) boxDialog.findViewById(R.id.title)).getText().toString(),
                        ((TextView) boxDialog.findViewById(R.id.select_ou)).getText().toString(),
                        granted.getAdapter().getItem(0)));
        chooseReceiver(boxDialog, "正定镇畜牧兽医站", "王芳");
        boxDialog.findViewById(R.id.cz).performClick();
        // The server state is read only after the list has dropped to one box and the 成功 toast has
        // shown.
        waitUntil("the box list without the granted box", () -> boxList.getAdapter().getCount() == 1
                && "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rowTexts(boxList).contains("B100101"));

        Box box = server.state().box("B100101");
        assertEquals(3, box.status);
        assertEquals(301, box.draworg);
        // Each package of the box granted whole must carry the box's draworg and receiver 21; a
        // box with no packages would pass the loop unchecked.
        for (Pack p : server.state().packagesOf(box.boxid)) {
            assertEquals(4, p.status);
            assertEquals(301, p.draworg);
            assertEquals(21, p.drawerid);
        }

        // The other box's two packages, to 诸福屯镇畜牧兽医站's user.
        row(boxList, "B100102").findViewById(R.id.submit).performClick();
        // The submit button on B100102's row starts ActivityBag for that box.
        ActivityBag bag = Robolectric.buildActivity(ActivityBag.class, shadowOf(boxes).getNextStartedActivity()).setup().get();
        ListView packages = bag.findViewById(R.id.listview_grant_package);
        waitUntil("the box's packages", () -> packages.getAdapter().getCount() == 2);
        // Tapping lay_item selects a package; both are selected before btn_irechip opens the grant
        // dialog.
        row(packages, "1001-1130123-003").findViewById(R.id.lay_item).performClick();
        row(packages, "1001-1130123-004").findViewById(R.id.lay_item).performClick();
        bag.findViewById(R.id.btn_irechip).performClick();
        ProvideFirstDialog packageDialog = (ProvideFirstDialog) ShadowDialog.getLatestDialog();
        assertEquals("一次发放包信息", ((TextView) packageDialog.findViewById(R.id.title)).getText().toString());
        // The packages go to a different organisation and user than the box, so draworg and
        // drawerid tell the grants apart: 301 and 21 for the box, 302 and 31 here.
        chooseReceiver(packageDialog, "诸福屯镇畜牧兽医站", "刘洋");
        packageDialog.findViewById(R.id.cz).performClick();
        // The count of 2 includes the box's earlier FirstProvideRecord call.
        waitUntil("the package list emptied", () -> server.calls().stream().filter("T:FirstProvideRecord"::equals).count() == 2
                && packages.getAdapter().getCount() == 0);

        for (String number : Arrays.asList("1001-1130123-003", "1001-1130123-004")) {
            Pack p = server.state().packageByNumber(number);
            assertEquals(4, p.status);
            assertEquals(302, p.draworg);
            assertEquals(31, p.drawerid);
        }
        // With both its packages granted, B100102 reaches status 3, as the whole box B100101 did.
        assertEquals(3, server.state().box("B100102").status);

        // One history row for the box and one per package makes three.
        waitUntil("the history rows", () -> LitePal.findAll(HistoryNew.class).size() == 3);
        List<String> history = new ArrayList<>();
        for (HistoryNew h : LitePal.findAll(HistoryNew.class)) {
            // Box rows carry a box code and package rows a package code, so whichever is set
            // labels the row.
            history.add(h.getOperType() + " " + (h.getBoxCode() != null ? h.getBoxCode() : h.getPackageCode()) + " " + h.getAnimalType());
        }
        // Sorting in natural order keeps the check independent of save order.
        history.sort(null);
        assertEquals(Arrays.asList("一次发放(包) 1001-1130123-003 猪", "一次发放(包) 1001-1130123-004 猪",
                "一次发放(箱) B100101 猪"), history);
    }

    @Test
    public void refusesWithoutABoxOrAReceiver() {
        // No organisation of the lower regions to offer: the list the log-in filled is emptied.
        logInCounty();
        AccountCache.accounts.clear();
        // ActivityBox is built directly with hand-set extras for task 1001 of type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBox.class);
        intent.putExtra("currentType", 1);
        intent.putExtra("currentapplyID", 1001);
        ActivityBox boxes = Robolectric.buildActivity(ActivityBox.class, intent).setup().get();
        ListView boxList = boxes.findViewById(R.id.listview);
        waitUntil("the task's boxes", () -> boxList.getAdapter().getCount() == 2);

        // Pressed before any box is selected, so it gives a toast and no dialog.
        boxes.findViewById(R.id.bt_sign).performClick();
        assertEquals("未选择待发放箱任务", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        row(boxList, "B100101").findViewById(R.id.layout_item).performClick();
        boxes.findViewById(R.id.bt_sign).performClick();
        ProvideFirstDialog dialog = (ProvideFirstDialog) ShadowDialog.getLatestDialog();
        // With the cached organisations cleared, the dialog has none to offer and refuses the
        // confirm.
        dialog.findViewById(R.id.cz).performClick();
        // idle runs the work posted by the click before the toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先选择领用机构", ShadowToast.getTextOfLatestToast());
        // The dialog stays open, the server sees no grant, and B100101 keeps its earlier status 2.
        assertTrue(dialog.isShowing());
        assertFalse(server.calls().contains("T:FirstProvideRecord"));
        assertEquals(2, server.state().box("B100101").status);
    }
}
