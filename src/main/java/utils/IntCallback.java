/*
 * Single-method callback that hands one int result to its listener.
 */
package utils;

public interface IntCallback {
	public void onResult(int result);
}
