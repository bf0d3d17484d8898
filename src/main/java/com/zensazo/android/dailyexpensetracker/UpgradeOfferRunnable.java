/*
 * Shows dialog 1 on the list screen when its latestVersion text, read as a number, is higher than
 * ListView.appVersion.
 */
package com.zensazo.android.dailyexpensetracker;

final class UpgradeOfferRunnable implements Runnable{
    private ListView listView;

    UpgradeOfferRunnable(ListView listView){
	this.listView = listView;
    }
    @Override
    public final void run() {
     // A null latestVersion means no check and no dialog; exceptions from showDialog are
     // swallowed.
     if(listView.latestVersion!=null)
     {
      double ver = Double.parseDouble(listView.latestVersion);
      if(ver>ListView.appVersion)
      {try{listView.showDialog(1);}
      catch(Exception ex)
      {
      }
      }
     }
    }
}
