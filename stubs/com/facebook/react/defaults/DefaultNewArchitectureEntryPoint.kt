// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the New Architecture, and so Fabric, is on.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
}
