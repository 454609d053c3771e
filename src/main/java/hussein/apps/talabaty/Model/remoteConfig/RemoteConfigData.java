/*
 * Holds two feature flags, comments and feedback, as boxed Booleans that the constructor sets to
 * false, so a fresh instance reads false until a setter changes either one.
 */
package hussein.apps.talabaty.Model.remoteConfig;

public class RemoteConfigData {


    Boolean comments;
    Boolean feedback;


    public RemoteConfigData(){
        comments = false;
        feedback = false;
    }


    public Boolean getFeedback() {
        return feedback;
    }

    public void setFeedback(Boolean feedback) {
        this.feedback = feedback;
    }

    public Boolean getComments() {
        return comments;
    }

    public void setComments(Boolean comments) {
        this.comments = comments;
    }


}
