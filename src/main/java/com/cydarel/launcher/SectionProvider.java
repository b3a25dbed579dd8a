package com.cydarel.launcher;

/**
 * Gives the section title, such as a first letter, of a position in a list.
 */
interface SectionProvider {
    String getSectionTitle(int position);
}
