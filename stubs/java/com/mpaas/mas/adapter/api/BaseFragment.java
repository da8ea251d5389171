/*
 * Stand-in for mPaaS MAS's BaseFragment (mPaaS is not served), the base of fragments whose page views MAS
 * logs automatically: an AndroidX Fragment (the page-view upload is an analytics service).
 */
package com.mpaas.mas.adapter.api;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
