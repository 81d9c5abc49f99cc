/*
 * Binds the student tab group of StudentManageFragment's layout to its mStudentTabGroup field, and
 * clears that field again in reset.
 */
package com.renvivex.lucheren_coach.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renvivex.lucheren_coach.R;

public class StudentManageFragment$$ViewInjector<T extends StudentManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if student_tab_group is missing under
    // source.
    view = finder.findRequiredView(source, R.id.student_tab_group, "field 'mStudentTabGroup'");
    target.mStudentTabGroup = finder.castView(view, R.id.student_tab_group, "field 'mStudentTabGroup'");
  }

  @Override public void reset(T target) {
    target.mStudentTabGroup = null;
  }
}
