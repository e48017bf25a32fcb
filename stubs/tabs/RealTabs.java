/*
 * A stand-in for the part of the host (Robolectric) that runs tabs. Robolectric's own shadows of
 * TabHost and TabActivity only record the tabs, and its ActivityThread can't launch an embedded
 * activity. These shadows, named in robolectric.properties, leave TabHost and TabActivity to their
 * real code and let LocalActivityManager start each tab's activity through Robolectric, so that a
 * tab shows its screen and a screen that fails to start fails addTab, as on a device.
 */
package tabs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

public class RealTabs {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {}

	@Implements(LocalActivityManager.class)
	public static class Local {
		private final Map<String, Activity> activities = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = activities.get(id);
			if (current == null || !intent.filterEquals(current.getIntent())) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, intent).create().start().postCreate(null)
						.resume().get();
				activities.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
