// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves: the thread
// a subscriber runs on. MAIN is the main looper's thread.
package org.simple.eventbus;

public enum ThreadMode {
    MAIN
}
