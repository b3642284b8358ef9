package base.libs.myinterface;

/**
 * Callback run when an animation chain or a dialog has finished.
 */
public interface IClose {
	public void onClose();
}
