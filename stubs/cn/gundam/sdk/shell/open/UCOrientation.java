// Stand-in for the platform game SDK: the screen orientation the game runs in.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
