/*
 * Keeps one process-wide instance, created when the class loads, which stores a single reward
 * value; it starts at 0 and holds whatever was last set.
 */
package com.alvolor.wordxbeachandroid.helpers;

public class UserInfoTemporaryHolder
{
    public static final UserInfoTemporaryHolder instance;

    static
    {
        instance = new UserInfoTemporaryHolder();
    }

    public int reward = 0;

    public static UserInfoTemporaryHolder sharedInstance()
    {
        return instance;
    }

    public int getReward()
    {
        return reward;
    }

    public void setReward(int reward)
    {
        this.reward = reward;
    }

}
