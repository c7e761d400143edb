/*
 * Opens whatever activity class the launch intent names and drives it to resumed. It then prints
 * its label, window background colour, loaded component, delegate classes and splash registration.
 * Finally it presses back and prints whether the activity finished or its task moved back.
 */
@file:Suppress("DEPRECATION")

package com.quanenix.crm

import android.app.Activity
import android.util.TypedValue
import com.facebook.react.ReactActivity
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** README's start command: opens the app as the launcher does, prints what it shows, then presses back. Asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test
  fun start() {
    val intent = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("com.quanenix.crm")!!
    // asSubclass throws ClassCastException if the named class is not an Activity.
    val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val activity = Robolectric.buildActivity(type, intent).create().start().resume().get()
    val wrapper = (activity as ReactActivity).reactActivityDelegate as ReactActivityDelegateWrapper
    val delegate = wrapper.delegate as DefaultReactActivityDelegate
    // When windowBackground resolves to a colour, data holds it as ARGB, which is printed below as
    // eight hex digits.
    val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
    println("Started ${intent.component!!.flattenToShortString()}")
    println("  label: ${activity.title}")
    println("  window background: #%08X".format(background.data))
    println("  component loaded: ${wrapper.loadedComponentName}")
    // The superclass of the delegate's runtime class is printed: ReactActivityDelegate for a plain
    // DefaultReactActivityDelegate, or DefaultReactActivityDelegate for a subclass of it.
    println("  delegate: ${wrapper.javaClass.name} (New Architecture: ${wrapper.isNewArchitectureEnabled})"
        + " around a ${delegate.javaClass.superclass.name} (Fabric: ${delegate.fabricEnabled})")
    println("  splash screen registered: ${SplashScreenManager.activity === activity}")
    activity.onBackPressed()
    // Finishing is checked first, so an activity that both finishes and moves its task back
    // reports finishing.
    println("Back pressed: " + when {
      activity.isFinishing -> "the activity finished"
      shadowOf(activity).isTaskMovedToBack -> "the task moved to the back"
      else -> "nothing changed"
    })
  }
}
