package com.lorlavia.mobile.tools.service.view;

/**
 * Base of the view contracts the tool modules hand to each other (the editor's theme views
 * extend it); it adds no members of its own.
 */
public interface GarvoTiaExtView {
}
