package com.cydarel.launcher;

/**
 * Loads a workspace XML into the provider, then has the model load and bind it anew.
 */
final class PreloadTask implements Runnable {
    final PreloadReceiver receiver;
    private final LauncherProvider provider;
    private final int workspaceResId;

    PreloadTask(PreloadReceiver receiver, LauncherProvider provider, int workspaceResId) {
        this.receiver = receiver;
        this.provider = provider;
        this.workspaceResId = workspaceResId;
    }

    @Override
    public void run() {
        if (provider.loadFavorites(workspaceResId) > 0) {
            LauncherAppState.getInstance().getModel().startLoader();
        }
    }
}
