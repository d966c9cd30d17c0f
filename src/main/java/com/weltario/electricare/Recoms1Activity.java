/*
 * Shows the maintenance-recommendation menu for the current installation. On creation it fills
 * four time labels from the database according to the installation's type, then wires its buttons.
 * The four info buttons open fixed-text dialogs. The first three more-info buttons store the
 * chosen plan in shared static state and open the paged recommendation screen at its first page,
 * and the fourth opens a separate diagnostics screen. The mail button asks for confirmation, sends
 * the contact data on a background thread and reports the outcome with a toast.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Recoms1Activity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before SetupInfoLabels runs, because that method looks up the
        // label views with findViewById.
        setContentView(R.layout.activity_recoms1);

        SetupInfoLabels();

        findViewById(R.id.recoms1_view_homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoHome();
            }
        });

        findViewById(R.id.recoms1_view_mailBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                SendContactInfo();
            }
        });

        findViewById(R.id.recoms1_view_info1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ShowInfoText(1);
            }
        });

        findViewById(R.id.recoms1_view_info2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ShowInfoText(2);
            }
        });

        findViewById(R.id.recoms1_view_info3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ShowInfoText(3);
            }
        });

        findViewById(R.id.recoms1_view_info4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                ShowInfoText(4);
            }
        });

        findViewById(R.id.recoms1_view_moreInfo1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Plan numbers 1 to 3 here become AppDelegate.mantoSelected, which the paged
                // screen reads to pick its texts and title.
                GoToMantoRecoms(1);
            }
        });

        findViewById(R.id.recoms1_view_moreInfo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoToMantoRecoms(2);
            }
        });

        findViewById(R.id.recoms1_view_moreInfo3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoToMantoRecoms(3);
            }
        });

        findViewById(R.id.recoms1_view_moreInfo4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The fourth option goes through Recoms3Activity, which itself selects plan 4
                // before opening the paged screen.
                Intent nextAct = new Intent(getBaseContext(), Recoms3Activity.class);
                startActivity(nextAct);
            }
        });
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if an InitActivity is already in the back stack, the
     * activities above it (this one included) are closed instead of stacking a second home screen.
     */
    public void GoHome() {
        Intent nextAct = new Intent(getBaseContext(), InitActivity.class);
        nextAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nextAct);
    }
    //---go to recomendations ------
    private void GoToMantoRecoms(int mtype)
    {
        // Both statics must be set before Recoms2Activity is created, because its onCreate reads
        // them to load texts. Resetting the page to "A" makes every entry start at the first page,
        // even if an earlier visit stopped part way through.
        AppDelegate.mantoSelected = mtype;
        Recoms2Activity.actPage = "A";

        Intent nextAct = new Intent(getBaseContext(), Recoms2Activity.class);
        startActivity(nextAct);
    }

    /**
     * Asks the user to confirm before sending. The dialog is not cancelable, so the back key or a
     * touch outside does not dismiss it and one of the two buttons must be pressed.
     */
    public void SendContactInfo()
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage("Se enviarán sus datos a Voltaria, esto es necesario para realizar la consulta al experto.")
                .setTitle("Aviso").setCancelable(false)
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        // The progress bar is final so the UI-thread runnable can hide it again
                        // after the send finishes, whether the send reports success or failure.
                        final ProgressBar pb = (ProgressBar) findViewById(R.id.recoms1_view_mailWait);
                        pb.setVisibility(ProgressBar.VISIBLE);

                        // The send runs on its own thread, so the click handler returns without
                        // waiting for it; its result is shown on the UI thread once it ends.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The returned boolean only picks which toast text is shown.
                                // Calling it off the UI thread keeps the screen responsive while
                                // it runs.
                                final boolean sent = AppDelegate.sendContactMail(getBaseContext());
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(Recoms1Activity.this, sent ? "Su información ha sido enviada a Voltaria Group" : "No se pudo enviar su información", Toast.LENGTH_SHORT).show();

                                        // Hiding with INVISIBLE keeps the bar's space in the
                                        // layout, so the other views do not shift.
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

    /**
     * Builds a one-button dialog for the info options 1 to 4 wired in onCreate, each with text
     * fixed in code. The dialog is not cancelable, so only "Aceptar" closes it; any other value
     * sets no message or button.
     */
    public void ShowInfoText(int infoOpt)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch(infoOpt)
        {
            case 1:
                builder.setMessage("Inspección visual (equipo en servicio).").setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                break;
            case 2:
                builder.setMessage("Mantenimiento preventivo, Niveles 1 y 2. Inspección mayor (equipo fuera de servicio). Ajustes sencillos sin desmantelamiento. Reparación con reemplazo estándar. Operaciones menores  de mantenimiento, tales como engrasado o verificar la operación.").setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                break;
            case 3:
                builder.setMessage("Mantenimiento preventivo niveles 1, 2, 3 y 4 (equipo fuera de servicio). PM12 + Mantenimiento mayor en accionamientos y mejoras técnicas. Trabajos mayores de mantenimiento preventivo y correctivo.").setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                break;
            case 4:
                builder.setMessage("Técnicas Avanzadas de Diagnostico Predictivo; PROCORONA, PROFUSION, PROSELECT, PRODIAG y THERMO IR (Se aplican en función del equipo instalado)").setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
                break;
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void SetupInfoLabels()
    {
        // The installation type picks which set of maintenance times to load: above 60 gives 3,
        // above 30 gives 2, otherwise 1. For example, type 45 gives 2, and exactly 60 still gives
        // 2 because the test is strictly greater.
        int itype = 1;
        if(AppDelegate.actIntall.type > 60) {
            itype = 3;
        } else if(AppDelegate.actIntall.type > 30) {
            itype = 2;
        }

        DBManager dbMng = new DBManager(getBaseContext());
        // The manager is opened only for this one query and closed right after, before any view is
        // touched.
        dbMng.open();

        ArrayList<String> list = dbMng.loadMantoTime(itype);

        dbMng.close();

        // The four labels are filled only when at least four strings come back. With a null or
        // shorter list they keep the text set by the layout, and entries past the fourth are
        // ignored.
        if(list != null && list.size() > 3) {
            ((TextView) findViewById(R.id.recoms1_view_lab1)).setText(list.get(0));
            ((TextView) findViewById(R.id.recoms1_view_lab2)).setText(list.get(1));
            ((TextView) findViewById(R.id.recoms1_view_lab3)).setText(list.get(2));
            ((TextView) findViewById(R.id.recoms1_view_lab4)).setText(list.get(3));
        }
    }

}
