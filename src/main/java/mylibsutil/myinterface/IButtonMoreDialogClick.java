/*
 * Declares three click handlers, yes, no and rate, each given the clicked View.
 */
package mylibsutil.myinterface;

import android.view.View;

/**
 * Button callbacks of DialogMoreAppViewPage.
 */
public interface IButtonMoreDialogClick {
	public void onclickYes(View v);

	public void onclickNo(View v);

	public void onclickRate(View v);
}
