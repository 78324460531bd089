/*
 * Callback that receives either a named currency's point total or a failure message.
 */
package com.garmeto.zhanff;

public interface UpdatePointsNotifier {

	public void getUpdatePoints(String currencyName, int pointTotal);

	public void getUpdatePointsFailed(String error);

}
