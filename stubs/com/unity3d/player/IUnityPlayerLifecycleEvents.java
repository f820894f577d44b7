// Stand-in for the Unity engine's player library (not rebuilt): the lifecycle callbacks the player calls on its host.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
