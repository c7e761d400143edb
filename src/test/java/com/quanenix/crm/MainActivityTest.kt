/*
 * Launches MainActivity under Robolectric and checks its setup: an Expo wrapper around a
 * Fabric-enabled default delegate loading "main", splash registration on the live instance,
 * nothing restored on recreation, version-dependent back handling, and the manifest's theme and
 * label. Every test starts from launch(); pressBack also overrides the SDK level and restores it
 * before returning.
 */
@file:Suppress("DEPRECATION")

package com.quanenix.crm

import android.app.Fragment
import android.os.Build
import android.util.TypedValue
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  // Starts MainActivity as the launcher does: the manifest's launch intent for the package.
  private fun launch(): ActivityController<MainActivity> {
    val intent = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.quanenix.crm")!!
    // setup() runs create, start, postCreate, resume and visible, so the assertions see a fully
    // resumed activity.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
  }

  @Test
  fun launchLoadsMainThroughTheExpoWrapperAndRestoresNoState() {
    val controller = launch()
    val activity = controller.get()
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    val delegate = wrapper.delegate as DefaultReactActivityDelegate
    assertTrue(wrapper.isNewArchitectureEnabled)
    assertTrue(delegate.fabricEnabled)
    assertEquals("main", delegate.loadedComponentName)
    assertSame(activity, SplashScreenManager.activity)

    // A fragment in the saved state would come back if the state were restored.
    activity.fragmentManager.beginTransaction().add(Fragment(), "saved").commitNow()
    // recreate() saves state, destroys this instance and builds a new one from that bundle; get()
    // then returns the new instance, which must register with SplashScreenManager again.
    val recreated = controller.recreate().get()
    assertNull(recreated.fragmentManager.findFragmentByTag("saved"))
    assertSame(recreated, SplashScreenManager.activity)
  }

  private fun pressBack(sdk: Int, taskRoot: Boolean): MainActivity {
    val activity = launch().get()
    shadowOf(activity).setIsTaskRoot(taskRoot)
    val real = Build.VERSION.SDK_INT
    // Overriding SDK_INT lets one run test both sides of the activity's version check; the finally
    // block restores it even if onBackPressed throws, so later tests see the real level.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    try {
      activity.onBackPressed()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real)
    }
    return activity
  }

  @Test
  fun backMovesTheTaskBackUpToApi30AndElseFinishes() {
    // At API 30 a task-root activity moves its task back and stays alive, while a non-root one
    // finishes; at API 31 even the task root finishes.
    val moved = pressBack(Build.VERSION_CODES.R, taskRoot = true)
    assertTrue(shadowOf(moved).isTaskMovedToBack)
    assertFalse(moved.isFinishing)
    assertTrue(pressBack(Build.VERSION_CODES.R, taskRoot = false).isFinishing)
    assertTrue(pressBack(Build.VERSION_CODES.S, taskRoot = true).isFinishing)
  }

  @Test
  fun themeAndLabelAreTheIdsOfRAndResolve() {
    val activity = launch().get()
    val info = activity.packageManager.getActivityInfo(activity.componentName, 0)
    assertEquals(R.style.Theme_App_SplashScreen, info.theme)
    assertEquals(R.string.app_name, info.applicationInfo.labelRes)
    assertEquals(activity.getString(R.string.app_name), activity.title)
    val value = TypedValue()
    // With resolveRefs true, references are followed, so resourceId names the resource the
    // attribute ends at; each call overwrites the reused TypedValue.
    activity.theme.resolveAttribute(android.R.attr.windowBackground, value, true)
    assertEquals(R.color.splashscreen_background, value.resourceId)
    activity.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)
    assertEquals(R.color.colorPrimary, value.resourceId)
  }
}
