package io.dcloud.H5EE9F03A.view;

import android.app.Application;

/**
 * An empty subclass that keeps the default Application behaviour.
 */
public class WDtianxia extends Application {
}
