/*
 * Drives InviteDialog through its tabs against a server seeded with this player, Bob as a mutual
 * friend, and Carol with "LK" 7. The steps are the community list, adding Carol, deleting Bob, the
 * rank tab, signing up for a friend id while the network is first unreachable, inviting by friend
 * id, and importing phone contacts. A Contacts provider registered under the contacts authority
 * supplies one contact and records every cursor it returns. That lets the test check that the
 * e-mail lookup closes its cursor, and that a load finishing after the import dialog closed still
 * gets its cursor closed. The helpers wait for a list to load and read each row's user id from its
 * CardInfo item.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solbelor.citylegends.adapter.FriendAdapter;
import com.solbelor.citylegends.dialog.FidRegisterDialog;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.rpc.client.RpcClient;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SocialDialogTest {
    /**
     * host and social are fields because the loaded helper reads them.
     */
    private final StandInServer server = new StandInServer().start();
    private GameHost host;
    private InviteDialog social;

    public SocialDialogTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The phone's contacts: one, without an e-mail address; it keeps the cursors it gives. */
    public static class Contacts extends ContentProvider {
        /**
         * Cursors are added on the query's thread and read on the test thread, so both sides lock
         * this list.
         */
        static final List<Cursor> given = new ArrayList<>();
        /** When set, the contacts' query waits for it, as a slow phone would. */
        static volatile CountDownLatch slow;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query returns a cursor, but only the contacts URI gets a row, so any other
            // lookup, such as for e-mail addresses, finds nothing.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name"});
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c.addRow(new Object[] {7, "Ann"});
                try {
                    // The wait comes after Ann's row is added, so the cursor is complete but is
                    // returned only once the test counts the latch down.
                    if (slow != null) slow.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // The cursor is recorded before it is returned, so last() sees it while the caller
            // still holds it.
            synchronized (given) {
                given.add(c);
            }
            return c;
        }

        /**
         * The test never calls these operations; they return null or 0.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsLoadAndFriendsAreInvitedAddedAndDeleted() throws Exception {
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject mine = server.player(me);
        server.player("bob").getJSONObject("PF").put("DN", "Bob");
        // Carol's "LK" of 7 is why the rank tab later lists her first.
        server.player("carol").getJSONObject("PF").put("DN", "Carol").put("LK", 7);
        // The friendship is set on both players' arrays.
        mine.getJSONArray("friends").put("bob");
        server.player("bob").getJSONArray("friends").put(me);
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Registering under ContactsContract.AUTHORITY sends the app's contact queries to
        // Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(contacts);
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        host.frames.frames(2);

        // the menu's social item opens the community list
        social = NetworkSyncHelper.inviteDialog;
        social.show();
        ListView list = social.findViewById(R.id.list_item);
        // The community list holds the server's TUTORIAL and SPECIAL accounts, then this player,
        // Bob and Carol, in that order.
        assertEquals(List.of(StandInServer.TUTORIAL, StandInServer.SPECIAL, me, "bob", "carol"), loaded(list));

        // a community card adds Carol once the question is confirmed: she gets the request
        button(list, "carol", 3).performClick();
        // The request goes out only after the confirmation's OK; Carol's "IM" then gets one entry
        // whose "PLI" is this player's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        JSONArray carolsInbox = server.player("carol").getJSONArray("IM");
        // The result of runUntil is not asserted here; the assert that follows does the check.
        host.frames.runUntil(() -> carolsInbox.length() == 1, 200);
        assertEquals(me, carolsInbox.getJSONObject(0).getString("PLI"));

        // the friends tab; deleting Bob takes him off the list and the server's
        social.findViewById(R.id.tab_friends).performClick();
        // The friends tab lists only this player and Bob, since Carol has not accepted.
        assertEquals(List.of(me, "bob"), loaded(list));
        button(list, "bob", 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // FriendAdapter.items is polled until only this player's own row remains; the server's
        // friends array must then hold only this player's id.
        host.frames.runUntil(() -> FriendAdapter.items.size() == 1, 200);
        assertEquals(List.of(me), ids(list));
        assertEquals(new JSONArray().put(me).toString(), mine.getJSONArray("friends").toString());

        // the rank tab: likes first, the hidden account left out; then by coins
        social.findViewById(R.id.tab_rank).performClick();
        ListView ranks = social.findViewById(R.id.rank_list_item);
        assertEquals("carol", loaded(ranks).get(0));
        // Four rows against the community's five, because one account is left out of the ranking.
        assertEquals(4, ranks.getAdapter().getCount());
        // Sorting by coins reloads the list and keeps the same four rows.
        social.findViewById(R.id.rank_coins).performClick();
        assertEquals(4, loaded(ranks).size());

        // the invite tab: without an own friend id, sign up for one first
        social.findViewById(R.id.tab_invite).performClick();
        host.frames.frames(2);
        // This player has no friend id yet, so the invite tab offers a sign-up button that opens
        // fidRegisterDialog.
        social.findViewById(R.id.sign_up_button).performClick();
        FidRegisterDialog fid = NetworkSyncHelper.fidRegisterDialog;
        assertTrue(fid.isShowing());
        ((EditText) fid.findViewById(R.id.fid)).setText("ada.7");
        // with the network down the failure is told; then it goes through
        RpcClient.getInstance().setBaseUrl("http://localhost:1/");
        fid.findViewById(R.id.btnOk).performClick();
        String failed = host.activity.getString(R.string.sign_up_failed);
        assertTrue(host.frames.runUntil(() -> ShadowToast.showedToast(failed), 200));
        // Pointing the client back at the server lets the same OK succeed.
        RpcClient.getInstance().setBaseUrl(server.baseUrl());
        fid.findViewById(R.id.btnOk).performClick();
        host.frames.runUntil(() -> "ada.7".equals(PlayerStats.userId), 200);
        // A successful sign-up sets PlayerStats.userId locally and "FID" on the server, then
        // closes the dialog.
        assertEquals("ada.7", mine.getJSONObject("PF").getString("FID"));
        assertFalse(fid.isShowing());

        // The dialog is shown again and its list awaited, so the invite tab is entered after a
        // finished load, as before.
        social.show();
        loaded(list);
        social.findViewById(R.id.tab_invite).performClick();
        host.frames.frames(2);
        ((EditText) social.findViewById(R.id.invite_fid)).setText("carol");
        // Inviting by the id "carol" puts a second request in Carol's "IM", bringing it to two.
        social.findViewById(R.id.invite_button).performClick();
        host.frames.runUntil(() -> carolsInbox.length() == 2, 200);

        // importing contacts: Ann has no address, so it is asked for and the mail app gets it
        social.findViewById(R.id.import_button).performClick();
        ListView people = NetworkSyncHelper.contactsImportDialog.findViewById(R.id.contacts_list);
        host.frames.runUntil(() -> people.getAdapter() != null, 200);
        View ann = people.getAdapter().getView(0, null, people);
        // The provider gives Ann no e-mail rows, so tapping her asks for an address in
        // inviteEmailDialog; by then the lookup's cursor, the latest one given, must be closed.
        ann.findViewById(R.id.visit_button).performClick();
        assertTrue(last().isClosed()); // the e-mail lookup's
        assertTrue(NetworkSyncHelper.inviteEmailDialog.isShowing());
        ((EditText) NetworkSyncHelper.inviteEmailDialog.findViewById(R.id.inputEmail)).setText("ann@example.com");
        NetworkSyncHelper.inviteEmailDialog.findViewById(R.id.invite).performClick();
        // The started activity carries the mail intent in its EXTRA_INTENT extra, whose text must
        // contain "FID:ada.7", the friend id just signed up.
        Intent mail = shadowOf(host.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ann@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("FID:ada.7"));

        // the import closed before the contacts come: their cursor is closed once they come
        Cursor before = last();
        // The latch is set before the import, so the contacts query blocks. The dialog is closed
        // and a frame runs while it waits. Releasing the latch then returns a new cursor, which
        // must end up closed even though no dialog is left to show it.
        Contacts.slow = new CountDownLatch(1);
        social.findViewById(R.id.import_button).performClick();
        NetworkSyncHelper.contactsImportDialog.findViewById(R.id.close_button).performClick();
        host.frames.frame();
        Contacts.slow.countDown();
        assertTrue(host.frames.runUntil(() -> last() != before && last().isClosed(), 200));
    }

    /**
     * Latest cursor the provider returned, read under the same lock the provider uses.
     */
    private static Cursor last() {
        synchronized (Contacts.given) {
            return Contacts.given.get(Contacts.given.size() - 1);
        }
    }

    /** Waits for the dialog's load and gives the ids of the list's rows. */
    private List<String> loaded(ListView list) throws InterruptedException {
        // Waits until the loading dialog is hidden and an adapter is set. A timeout is not
        // asserted and shows only as wrong ids.
        host.frames.runUntil(() -> !social.loadingDialog.isShowing() && list.getAdapter() != null, 200);
        return ids(list);
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row item is a CardInfo, and its userId is the row's id.
            ids.add(((CardInfo) list.getAdapter().getItem(i)).userId);
        }
        return ids;
    }

    /** A button of the row of the player with that id. */
    static View button(ListView list, String id, int index) {
        // The row is built again through getView, so the returned child is a new view for that
        // row. Index 3 is the add or delete button, and VisitCityTest uses 2 for visit.
        int row = ids(list).indexOf(id);
        View view = list.getAdapter().getView(row, null, list);
        return ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(index);
    }
}
