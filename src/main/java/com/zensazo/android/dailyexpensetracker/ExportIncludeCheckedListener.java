/*
 * Mirrors a checkbox's state into the export dialog's static includeMileageLog flag, so the value
 * is shared by every instance of that class rather than held per dialog.
 */
package com.zensazo.android.dailyexpensetracker;

import android.widget.CompoundButton;

final class ExportIncludeCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  private ExportDataDateRangeFileTypeDialog dialog;

  ExportIncludeCheckedListener(ExportDataDateRangeFileTypeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
      ExportDataDateRangeFileTypeDialog.includeMileageLog = true;
    else
      ExportDataDateRangeFileTypeDialog.includeMileageLog = false;
  }
}
