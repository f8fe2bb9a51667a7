/*
 * An Application subclass that declares no members, so it behaves exactly like the base class.
 */
package com.lorvevia.cike.baidu;

import android.app.Application;

public class MyApplication extends Application {
}
