/*
 * Shows the second results screen for the maintenance score in AppDelegate.mantPlan. Icons are
 * checked off by threshold and one of three recommendation texts is shown. Back finishes the
 * screen and next opens the plan menu.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Result2Activity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results2);

        SetupIcons();

        ShowRecoms();

        findViewById(R.id.results2_view_homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoHome();
            }
        });

        findViewById(R.id.result2_view_backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                finish();
            }
        });

        findViewById(R.id.result2_view_nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoToRecomendations();
            }
        });
    }

    public void GoHome()
    {
        Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
        nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextAct);
    }

    public void SetupIcons()
    {
        // Each icon is marked once mantPlan passes its threshold, icon n needing more than n+1.
        // For example, mantPlan 5 checks icons 1 to 3 and leaves icons 4 and 5 with the layout's
        // image.
        if(AppDelegate.mantPlan > 2)
        {
            ((ImageView)findViewById(R.id.result2_view_icon1)).setImageResource(R.drawable.icon_ok);
        }

        if(AppDelegate.mantPlan > 3)
        {
            ((ImageView)findViewById(R.id.result2_view_icon2)).setImageResource(R.drawable.icon_ok);
        }

        if(AppDelegate.mantPlan > 4)
        {
            ((ImageView)findViewById(R.id.results2_view_icon3)).setImageResource(R.drawable.icon_ok);
        }

        if(AppDelegate.mantPlan > 5)
        {
            ((ImageView)findViewById(R.id.result2_view_icon4)).setImageResource(R.drawable.icon_ok);
        }

        if(AppDelegate.mantPlan > 6)
        {
            ((ImageView)findViewById(R.id.result2_view_icon5)).setImageResource(R.drawable.icon_ok);
        }

    }

    public void ShowRecoms()
    {
        // All four views are hidden first, so exactly one group is visible afterwards.
        findViewById(R.id.result2_view_mtoText1).setVisibility(View.INVISIBLE);
        findViewById(R.id.result2_view_warningIcon).setVisibility(View.INVISIBLE);
        findViewById(R.id.result2_view_mtoText2).setVisibility(View.INVISIBLE);
        findViewById(R.id.result2_view_mtoText3).setVisibility(View.INVISIBLE);

        // Below 3 shows the first text, 3 to 6 the warning icon with the second text, and 7 and up
        // the third text. For example, mantPlan 4 gives the warning and the second text.
        if (AppDelegate.mantPlan < 3) {

            findViewById(R.id.result2_view_mtoText1).setVisibility(View.VISIBLE);

        } else if (AppDelegate.mantPlan < 7) {
            findViewById(R.id.result2_view_warningIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.result2_view_mtoText2).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.result2_view_mtoText3).setVisibility(View.VISIBLE);
        }
    }

    public void GoToRecomendations()
    {
        Intent nextAct = new Intent(getBaseContext(), Recoms1Activity.class);
        // No flags are set, so the menu is pushed on top and Back returns here.
        startActivity(nextAct);
    }
}
