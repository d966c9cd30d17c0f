/*
 * Shows one page of checklist texts for the selected maintenance plan and steps through pages "A"
 * to "E" by opening a new instance of itself per page. The plan comes from
 * AppDelegate.mantoSelected and the page from the static actPage, both set before creation;
 * onCreate loads that page's texts into a list and sets the title and subtitle. Moving forward
 * updates actPage and pushes a new instance, moving back rewinds it and finishes, and the last
 * page returns to the plan menu.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Recoms2Activity extends Activity
{
    /**
     * Static so the page survives across the instances stacked for each page. Every instance reads
     * it in onCreate, and the navigation methods keep it equal to the page of the instance left on
     * screen.
     */
    public static String actPage = "A";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoms2);

        DBManager dbMng = new DBManager(getBaseContext());
        dbMng.open();

        // Texts are chosen by plan number and page letter, for example plan 2 page "C"; the
        // database is closed right after the load.
        ArrayList<String> list = dbMng.loadRecomsText(AppDelegate.mantoSelected, actPage);

        dbMng.close();

        SetupLabels();

        ListView listview = (ListView) findViewById(R.id.recoms2_view_list);

        // Each string becomes one row, placed in the recom_cell_text view of the
        // activity_recom_cell layout.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, R.layout.activity_recom_cell, R.id.recom_cell_text, list);

        listview.setAdapter(adapter);

        findViewById(R.id.recoms2_view_homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoHome();
            }
        });

        findViewById(R.id.recoms2_view_prevBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoPrevious();
            }
        });

        findViewById(R.id.recoms2_view_nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoNext();
            }
        });

        findViewById(R.id.recoms2_view_mailBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                SendContactInfo();
            }
        });
    }

    public void GoHome()
    {
        Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
        nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextAct);
    }

    /**
     * Steps the page back one letter (E to D, D to C and so on), then finishes, which reveals the
     * instance beneath that shows that earlier page. On "A" the page stays "A".
     */
    public void GoPrevious()
    {
        if(actPage.equalsIgnoreCase("B"))
        {
            actPage = "A";
        }
        else if(actPage.equalsIgnoreCase("C"))
        {
            actPage = "B";
        }
        else if(actPage.equalsIgnoreCase("D"))
        {
            actPage = "C";
        }
        else if(actPage.equalsIgnoreCase("E"))
        {
            actPage = "D";
        }

        finish();
    }

    /** The system Back key rewinds the page the same way as the previous button. */
    @Override
    public void onBackPressed()
    {
        GoPrevious();
    }

    /**
     * The test reads as (plan 1 and page "B") or page "E", since && binds tighter than ||. For
     * example, plan 3 on page "B" advances to "C", while plan 1 on page "B" ends.
     */
    public void GoNext()
    {
        // Visual inspection ends after page B, the other plans after page E
        if(AppDelegate.mantoSelected == 1 && actPage.equalsIgnoreCase("B") || actPage.equalsIgnoreCase("E"))
        {
            // Resetting to "A" means the next plan opened from the menu starts on its first page.
            actPage = "A";

            Intent recAct = new Intent(getBaseContext(), Recoms1Activity.class);
            // If a Recoms1Activity is in the back stack, every activity above it, page instances
            // included, is closed, so Back from the menu does not walk through old pages.
            recAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(recAct);
        }
        else
        {
            if(actPage.equalsIgnoreCase("A"))
            {
                actPage = "B";
            }
            else if(actPage.equalsIgnoreCase("B"))
            {
                actPage = "C";
            }
            else if(actPage.equalsIgnoreCase("C"))
            {
                actPage = "D";
            }
            else if(actPage.equalsIgnoreCase("D"))
            {
                actPage = "E";
            }

            // A new instance is pushed instead of reloading this one, so each earlier page stays
            // in the back stack for GoPrevious to return to.
            Intent nextAct = new Intent(getBaseContext(), Recoms2Activity.class);
            startActivity(nextAct);
        }
    }

    /**
     * Same confirm-and-send flow as the plan menu: this layout's ProgressBar is shown, and it is
     * hidden on the UI thread once sendContactMail returns.
     */
    public void SendContactInfo()
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage("Se enviarán sus datos a Voltaria, esto es necesario para realizar la consulta al experto.")
                .setTitle("Aviso").setCancelable(false)
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        final ProgressBar pb = (ProgressBar) findViewById(R.id.recoms2_view_mailWait);
                        pb.setVisibility(ProgressBar.VISIBLE);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The boolean only chooses the toast text; the send runs on a
                                // worker thread so the screen stays responsive.
                                final boolean sent = AppDelegate.sendContactMail(getBaseContext());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Recoms2Activity.this, sent ? "Su información ha sido enviada a Voltaria Group" : "No se pudo enviar su información", Toast.LENGTH_SHORT).show();

                                        pb.setVisibility(ProgressBar.INVISIBLE);
                                    }
                                });
                            }
                        }).start();
                    }
                });

        AlertDialog ad = dlg.create();
        ad.show();
    }

    private void SetupLabels()
    {
        // Plan numbers outside 1 to 4 and pages outside "A" to "E" leave the layout's own title
        // and subtitle text in place.
        switch (AppDelegate.mantoSelected)
        {
            case 1:
                ((TextView)findViewById(R.id.recoms2_view_titleLab)).setText("Inspección visual");
                break;
            case 2:
                ((TextView)findViewById(R.id.recoms2_view_titleLab)).setText("M. niveles 1 y 2");
                break;
            case 3:
                ((TextView)findViewById(R.id.recoms2_view_titleLab)).setText("M. niveles 1 a 4");
                break;
            case 4:
                ((TextView)findViewById(R.id.recoms2_view_titleLab)).setText("Diagnóstico");
                break;
        }

        if(actPage.equalsIgnoreCase("A"))
        {
            ((TextView)findViewById(R.id.recoms2_view_subtitleLab)).setText("Actividades básicas");
        }
        else if(actPage.equalsIgnoreCase("B"))
        {
            ((TextView)findViewById(R.id.recoms2_view_subtitleLab)).setText("Manómetros para gas SF6*");
        }
        else if(actPage.equalsIgnoreCase("C"))
        {
            ((TextView)findViewById(R.id.recoms2_view_subtitleLab)).setText("Polos de interruptor principal");
        }
        else if(actPage.equalsIgnoreCase("D"))
        {
            ((TextView)findViewById(R.id.recoms2_view_subtitleLab)).setText("Sistema de accionamiento");
        }
        else if(actPage.equalsIgnoreCase("E"))
        {
            ((TextView)findViewById(R.id.recoms2_view_subtitleLab)).setText("Pruebas");
        }
    }

}
