/*
 * Stand-in for the ad SDK's listener: the ad SDK cannot be had here (see README).
 */
package smapps;

public interface AdListener {

	/** Called when a full-screen ad is over, or when none was shown. */
	void onAdDismissed(int adId);
}
