/* Stand-in for the maker's ad library: its points offer, with the balance kept in memory and every
 * answer given at once on the caller's thread. */
package cn.bighead.adsUtils.adsparts;

public class PointsOfferPart {
	private PointListener mListener;
	private float mPoint;
	private String mError;

	public void setListener(PointListener listener) {
		mListener = listener;
	}

	/** While not null, every request fails with this message and changes nothing. */
	public void setError(String error) {
		mError = error;
	}

	public void getPoint() {
		if (mError != null)
			mListener.onGetTotalPointFail(mError);
		else
			mListener.onGetTotalPoint(String.valueOf(mPoint), mPoint);
	}

	public void spendPoint(float point) {
		if (mError != null || point > mPoint) {
			mListener.onSpendPointFail(mError != null ? mError : "not enough points: " + mPoint + " < " + point);
			return;
		}
		mPoint -= point;
		mListener.onSpendPointSucess(mPoint);
	}

	/** Points that the offer awards, as when the user completes an offer. */
	public void givePoint(float point) {
		if (mError == null)
			mPoint += point;
		if (mListener == null)
			return;
		if (mError != null)
			mListener.onGivePointFail(mError);
		else
			mListener.onGivePointSucess(mPoint);
	}
}
