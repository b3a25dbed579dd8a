package com.cydarel.launcher.importer;

/**
 * Another home-screen app on the device, as the import list shows it.
 */
public final class ImportItem {
    private final String label;
    public final String packageName;

    public ImportItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
