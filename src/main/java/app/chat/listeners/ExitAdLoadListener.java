package app.chat.listeners;

import com.jalverix.unseen.nolastseen.hiddenchat.Activities.Exit_Act;

public class ExitAdLoadListener implements c.d.b.a.a.q.c_2 {

    /**
     * Keeps no activity reference and ignores every reported error.
     */
    public ExitAdLoadListener(Exit_Act activity) {}

    @Override
    public void a(c.d.b.a.a.q.b_2 adError) { }

}
