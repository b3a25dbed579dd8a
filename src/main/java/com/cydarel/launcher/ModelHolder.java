package com.cydarel.launcher;

/**
 * Carries one LauncherModel reference, fixed at construction.
 */
final class ModelHolder {
    final LauncherModel model;

    ModelHolder(LauncherModel model) {
        this.model = model;
    }
}
