// Stand-in for Expo's ReactActivityDelegateWrapper: a delegate that passes on to the one it wraps.
package expo.modules

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactActivityDelegate

class ReactActivityDelegateWrapper(
    activity: Activity,
    val isNewArchitectureEnabled: Boolean,
    val delegate: ReactActivityDelegate
) : ReactActivityDelegate(activity, null) {
  override fun getMainComponentName(): String? = delegate.mainComponentName

  override fun getLoadedComponentName(): String? = delegate.loadedComponentName

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}
