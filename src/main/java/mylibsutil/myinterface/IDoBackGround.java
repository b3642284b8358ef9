package mylibsutil.myinterface;

/**
 * A job for UtilLib.doBackGround: onDoBackGround runs off the UI thread, then onComplelted on it.
 */
public interface IDoBackGround {
	public void onDoBackGround(boolean isCancelled);

	public void onComplelted();
}
