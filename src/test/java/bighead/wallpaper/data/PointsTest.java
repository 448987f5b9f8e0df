/*
 * Robolectric tests drive Points through the in-memory points offer, which answers on the calling
 * thread, so every callback, total and dialog can be asserted right after the call returns. setUp
 * puts a fresh offer into the AdsParts singleton and resets the static Points.mTotalPoint, because
 * both outlive a single test.
 */
package bighead.wallpaper.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.bighead.adsUtils.adsparts.AdsParts;
import cn.bighead.adsUtils.adsparts.PointsOfferPart;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/** A screen's listener: records what it is told and answers failures with {@code handled}. */
	static class Recorder implements Points.OnGetPointListener, Points.OnSpendPointListener {
		boolean handled;
		Float point;
		String error;

		public boolean onGetPoint(float pointLeft) { point = pointLeft; return true; }
		/**
		 * The return value tells Points whether the screen dealt with the failure; while it is
		 * false, the tests expect Points to show its own alert.
		 */
		public boolean onGetPointFail(String e) { error = e; return handled; }
		public boolean onSpendPoint(float pointLeft) { point = pointLeft; return true; }
		public boolean onSpendPointFail(String e) { error = e; return handled; }
	}

	private Activity activity;
	private PointsOfferPart offer;
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		offer = new PointsOfferPart();
		AdsParts.getInstance().setPointOffer(offer);
		// The spend-failure test expects this -1 to stay unchanged when no balance has been read
		// yet.
		Points.mTotalPoint = -1;
	}

	/**
	 * Returns the dialog so callers can check its message or click its button.
	 */
	private static AlertDialog alert(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		return dialog;
	}

	@Test
	public void getPointReportsTheBalance() {
		// The fresh offer has no listener yet, so this only raises its balance to 12.
		offer.givePoint(12);
		Points.tryGetPoint(activity, recorder);
		assertEquals(12f, recorder.point, 0);
		assertEquals(12f, Points.mTotalPoint, 0);
		// The progress dialog shown during the request must already be dismissed once the answer
		// has arrived.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
	}

	@Test
	public void spendPointReportsWhatIsLeft() {
		offer.givePoint(10);
		// A balance of 10 minus 4 leaves 6, which both the listener and the cached total receive.
		Points.trySpendPoint(activity, 4, recorder);
		assertEquals(6f, recorder.point, 0);
		assertEquals(6f, Points.mTotalPoint, 0);
	}

	@Test
	public void shortBalanceAlertsUnlessTheListenerHandlesIt() {
		offer.givePoint(3);
		// Spending 5 is more than the balance of 3, so the offer fails with its not-enough-points
		// message, and the recorder returns false.
		Points.trySpendPoint(activity, 5, recorder);
		AlertDialog dialog = alert("消费积分失败");
		assertTrue(shadowOf(dialog).getMessage().toString().contains(recorder.error));
		assertEquals(-1f, Points.mTotalPoint, 0);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dismiss that the click causes takes effect only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		recorder.handled = true;
		Points.trySpendPoint(activity, 5, recorder);
		// ProgressDialog is an AlertDialog, so finding it as the latest alert means no failure
		// alert was opened after it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void givenPointsMoveTheTotalOrAlert() {
		// After this call the offer has a listener, so givePoint's callbacks reach Points: the
		// total goes from 0 to 5.
		Points.tryGetPoint(activity, recorder);
		offer.givePoint(5);
		assertEquals(5f, Points.mTotalPoint, 0);

		// With an error set, the offer keeps its balance and reports a give failure, so the total
		// stays 5.
		offer.setError("offline");
		offer.givePoint(5);
		assertEquals(5f, Points.mTotalPoint, 0);
		assertTrue(shadowOf(alert("赠送积分失败")).getMessage().toString().contains("offline"));
	}

	@Test
	public void failedGetWithoutListenerAlerts() {
		offer.setError("offline");
		// A null listener cannot handle the failure, so Points alerts on its own.
		Points.tryGetPoint(activity, null);
		alert("获取积分失败");
	}

	@Test
	public void noPointOfferDoesNothing() {
		// With no points offer, neither call opens a dialog or calls the listener.
		AdsParts.getInstance().setPointOffer(null);
		Points.tryGetPoint(activity, recorder);
		Points.trySpendPoint(activity, 1, recorder);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(recorder.point);
		assertNull(recorder.error);
	}
}
