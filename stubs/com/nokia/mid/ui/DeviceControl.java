// Stand-in for the Nokia UI API's DeviceControl, which no registry serves:
// the game only declares a field of this type.
package com.nokia.mid.ui;

public class DeviceControl {
}
