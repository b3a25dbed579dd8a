package com.cydarel.launcher;

/**
 * What a page loading task loads.
 */
enum PageDataType {
    LoadWidgetPreviewData
}
