/*
 * Shows a static diagnostics page with home, back, mail and next buttons. Back simply finishes it,
 * and next opens the paged recommendation screen for plan 4 at its first page. Mail asks for
 * confirmation, sends the contact data on a worker thread and reports the result with a toast.
 */
package com.weltario.electricare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Recoms3Activity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoms3);

        findViewById(R.id.recoms3_view_homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoHome();
            }
        });

        findViewById(R.id.recoms3_view_prevBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // finish returns to whatever screen opened this one without touching any shared
                // page state.
                finish();
            }
        });

        findViewById(R.id.recoms3_view_mailBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                SendContactInfo();
            }
        });

        findViewById(R.id.recoms3_view_nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                GoNext();
            }
        });
    }

    public void GoHome()
    {
        Intent homeAct = new Intent(getBaseContext(), InitActivity.class);
        // CLEAR_TOP closes the activities above an existing InitActivity in the back stack instead
        // of adding another home screen.
        homeAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeAct);
    }

    public void GoNext()
    {
        // Both statics must be set before starting Recoms2Activity, whose onCreate reads them.
        // Plan 4 selects the diagnostics texts and the title "Diagnóstico", and page "A" starts at
        // the beginning.
        Recoms2Activity.actPage = "A";
        AppDelegate.mantoSelected = 4;

        Intent nextAct = new Intent(getBaseContext(), Recoms2Activity.class);
        startActivity(nextAct);
    }

    /**
     * The confirmation dialog cannot be dismissed by Back or an outside touch, so the user must
     * pick "Cancelar" or "Enviar".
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
                        // Declared final so the UI-thread runnable can hide it once the send ends.
                        // It is shown before the thread starts so the wait is visible at once.
                        final ProgressBar pb = (ProgressBar) findViewById(R.id.recoms3_view_mailWait);
                        pb.setVisibility(ProgressBar.VISIBLE);

                        // The send runs on its own thread, so the click handler does not wait for
                        // it; its result is shown on the UI thread once it ends.
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run() {
                                final boolean sent = AppDelegate.sendContactMail(getBaseContext());
                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run() {
                                        // The toast uses the activity as its context, and sent
                                        // only selects the success or failure text.
                                        Toast.makeText(Recoms3Activity.this, sent ? "Su información ha sido enviada a Voltaria Group" : "No se pudo enviar su información", Toast.LENGTH_SHORT).show();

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
}
