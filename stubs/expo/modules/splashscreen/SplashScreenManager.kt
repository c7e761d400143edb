// Stand-in for Expo's SplashScreenManager: no splash screen is drawn here; it keeps the activity it is shown on.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  var activity: Activity? = null
    private set

  fun registerOnActivity(activity: Activity) {
    this.activity = activity
  }
}
