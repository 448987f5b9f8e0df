/* Stand-in for the maker's ad library: the app's ad parts, here only its points offer. */
package cn.bighead.adsUtils.adsparts;

public class AdsParts {
	private static final AdsParts sInstance = new AdsParts();
	private PointsOfferPart mPointOffer = new PointsOfferPart();

	public static AdsParts getInstance() {
		return sInstance;
	}

	public boolean hasPointOffer() {
		return mPointOffer != null;
	}

	public PointsOfferPart getPointOffer() {
		return mPointOffer;
	}

	/** Null stands for an app with no points offer. */
	public void setPointOffer(PointsOfferPart pointOffer) {
		mPointOffer = pointOffer;
	}
}
