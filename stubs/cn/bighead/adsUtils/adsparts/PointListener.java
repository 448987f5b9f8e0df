/* Stand-in for the maker's ad library: the callbacks of its points offer. */
package cn.bighead.adsUtils.adsparts;

public interface PointListener {
	void onGetTotalPoint(String pointCount, float pointTotal);
	void onGetTotalPointFail(String error);
	void onGivePointSucess(float pointTotal);
	void onGivePointFail(String error);
	void onSpendPointSucess(float pointLeft);
	void onSpendPointFail(String error);
}
