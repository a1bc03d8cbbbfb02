package com.elnerex.mobile.h5api.provided;

import com.elnerex.mobile.h5api.view.H5TitleView;

/**
 * Makes the title bar of a page.
 */
public interface H5ViewProvider {
    H5TitleView createTitleView();
}
