/*
 * Callback passed to Communicator.confirm, with one method for each possible answer.
 */
package com.studio.game.pou;

public interface ConfirmInterface 
{
  public void yes();
  public void no();
}
