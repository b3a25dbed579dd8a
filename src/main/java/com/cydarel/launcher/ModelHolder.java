package com.cydarel.launcher;

/**
 * Carries one ModelWriter reference, fixed at construction.
 */
final class ModelHolder {
    final ModelWriter model;

    ModelHolder(ModelWriter model) {
        this.model = model;
    }
}
