package mylibsutil.myinterface;

/**
 * Work posted by UtilLib.handlerDoWork and handlerDelay to the UI thread.
 */
public interface IHandler {
	public void doWork();
}
