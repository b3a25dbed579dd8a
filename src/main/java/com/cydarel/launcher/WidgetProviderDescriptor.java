package com.cydarel.launcher;

/**
 * One of the launcher's own widgets described as a provider: its resources.
 */
public interface WidgetProviderDescriptor {
    int getIcon();

    String getLabel();

    int getPreviewImage();

    int getWidgetLayout();

    int getResizeMode();
}
