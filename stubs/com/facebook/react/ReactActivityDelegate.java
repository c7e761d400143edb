// Stand-in for React Native's ReactActivityDelegate: loading a component keeps its name; no JavaScript runs.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final String mainComponentName;
  private String loadedComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public String getLoadedComponentName() {
    return loadedComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    loadedComponentName = getMainComponentName();
  }
}
