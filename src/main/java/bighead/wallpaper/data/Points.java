/*
 * Wraps an ad library's point-offer part so callers can fetch or spend points behind a progress
 * dialog, with a fallback error alert. tryGetPoint and trySpendPoint each build a fresh
 * MyPointOfferListener around the caller's callback, register it on the offer part, show the
 * dialog, and then start the request. The library's callbacks later dismiss the dialog, cache the
 * balance in the shared static mTotalPoint, and forward the result. When no point offer is
 * available, both methods return without showing a dialog or invoking any callback.
 */
package bighead.wallpaper.data;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import bighead.wallpaper.fengjing.summer.R;

import cn.bighead.adsUtils.adsparts.AdsParts;
import cn.bighead.adsUtils.adsparts.PointListener;
import cn.bighead.adsUtils.adsparts.PointsOfferPart;

public class Points {
	/**
	 * Holds the latest balance reported by a successful get, give or spend callback in
	 * MyPointOfferListener.
	 */
	public static float mTotalPoint;

	public static void tryGetPoint(Context context, OnGetPointListener getPointListener) {
		if (AdsParts.getInstance().hasPointOffer()) {
			PointsOfferPart op = AdsParts.getInstance().getPointOffer();
			MyPointOfferListener listener = new MyPointOfferListener(getPointListener);
			op.setListener(listener);
			// The dialog is shown before the request starts because every result callback
			// dismisses mProgressDialog, so it must already exist.
			listener.onStart(context, "正在连接服务器");
			op.getPoint();
		}
	}

	public static void trySpendPoint(Context context, float labiChange, OnSpendPointListener spendPointListener) {
		if (AdsParts.getInstance().hasPointOffer()) {
			PointsOfferPart op = AdsParts.getInstance().getPointOffer();
			MyPointOfferListener listener = new MyPointOfferListener(spendPointListener);
			op.setListener(listener);
			listener.onStart(context, "正在连接服务器");
			// labiChange is passed straight to the library with no sign or range check here.
			op.spendPoint(labiChange);
		}
	}

	public interface OnGetPointListener {
		/**
		 * 获取到积分
		 * @param pointLeft 剩余积分
		 */
		boolean onGetPoint(float pointLeft);
		/* 当获取积分失败时，返回true表示已自行处理，不再弹出默认提示框 */
		boolean onGetPointFail(String error);
	}

	public interface OnSpendPointListener {
		/**
		 * 消费积分成功
		 * @param pointLeft 剩余积分
		 */
		boolean onSpendPoint(float pointLeft);
		/* 当积分花费失败时，返回true表示已自行处理，不再弹出默认提示框 */
		boolean onSpendPointFail(String error);
	}

	public interface onGivePointListener {
		boolean onGivePoint(float pointLeft);
		boolean onGivePointFail(String error);
	}

	/**
	 * Holds one of the two caller callbacks, chosen by the constructor used; the other stays null.
	 */
	static class MyPointOfferListener implements PointListener {
		private OnGetPointListener mOnGetPointListener;
		private OnSpendPointListener mOnSpendPointListener;
		private ProgressDialog mProgressDialog;
		private Context mContext;
		
		public MyPointOfferListener(OnGetPointListener listener) {
			mOnGetPointListener = listener;
		}
		
		public MyPointOfferListener(OnSpendPointListener listener) {
			mOnSpendPointListener = listener;
		}
		
		/**
		 * Also records the context, which the failure callbacks later use to build their alert
		 * dialogs.
		 */
		public void onStart(Context context, String message) {
			mContext = context;
			mProgressDialog=new ProgressDialog(context);
			mProgressDialog.setMessage(message);
			mProgressDialog.show();
		}
		
		@Override
		public void onGetTotalPoint(String pointCount, float pointTotal) {
			mTotalPoint = pointTotal;
			mProgressDialog.dismiss();
			if (mOnGetPointListener != null)
				mOnGetPointListener.onGetPoint(pointTotal);
		}
		
		@Override
		public void onGetTotalPointFail(String error) {
			mProgressDialog.dismiss();
			// Starts as false so that, with no caller callback, the built-in alert is shown.
			boolean methodDone = false;
			if (mOnGetPointListener != null)
				methodDone = mOnGetPointListener.onGetPointFail(error);
			if (!methodDone)
				new AlertDialog.Builder(mContext)
				.setTitle("获取积分失败")
				.setMessage("获取积分失败，请检查网络或稍后重试。(" + error + ")")
				.setNegativeButton(R.string.comfirm, 
                        new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) { dialog.dismiss(); }})
				.show();
		}

		@Override
		public void onGivePointSucess(float pointTotal) {
			mTotalPoint = pointTotal;
			mProgressDialog.dismiss();
		}

		@Override
		public void onGivePointFail(String error) {
			mProgressDialog.dismiss();
			new AlertDialog.Builder(mContext)
			.setTitle("赠送积分失败")
			.setMessage("赠送积分失败，请检查网络或稍后重试。(" + error + ")")
			.setNegativeButton(R.string.comfirm, 
	                        new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) { dialog.dismiss(); }})
	        .show();
		}

		@Override
		public void onSpendPointSucess(float pointLeft) {
			mTotalPoint = pointLeft;
			mProgressDialog.dismiss();
			mOnSpendPointListener.onSpendPoint(pointLeft);
		}

		@Override
		public void onSpendPointFail(String error) {
			mProgressDialog.dismiss();
			// If the caller returns true, the default alert below is skipped; if it returns false,
			// the alert appears with the library's error text appended.
			boolean methodDone = mOnSpendPointListener.onSpendPointFail(error);
			if (!methodDone)
			new AlertDialog.Builder(mContext)
			.setTitle("消费积分失败")
			.setMessage("消费积分失败，请检查网络或稍后重试。(" + error + ")")
			.setNegativeButton(R.string.comfirm, 
	                        new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) { dialog.dismiss(); }})
	        .show();
		}
	}

}
