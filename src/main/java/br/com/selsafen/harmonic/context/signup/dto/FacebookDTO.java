/*
 * Pairs a Facebook SDK GraphUser with a Session so both can be passed as one object. The
 * constructor sets both, and each setter can later replace one without touching the other.
 */
package br.com.selsafen.harmonic.context.signup.dto;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public class FacebookDTO {

  private GraphUser graphUser;
  private Session session;

  public FacebookDTO(GraphUser graphUser, Session session) {
    this.graphUser = graphUser;
    this.session = session;
  }

  public GraphUser getGraphUser() {
    return graphUser;
  }

  public void setGraphUser(GraphUser graphUser) {
    this.graphUser = graphUser;
  }

  public Session getSession() {
    return session;
  }

  public void setSession(Session session) {
    this.session = session;
  }
}
