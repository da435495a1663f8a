package com.filter.pictures.core.inter;

import base.BaseFragment;

/**
 * Declares no members of its own; all behaviour comes from BaseFragment.
 */
public class StretchFragment extends BaseFragment<Object, Object> {
}
