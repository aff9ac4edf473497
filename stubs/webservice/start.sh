#!/usr/bin/env bash
# Starts the stand-in for the maker's web service (WebServiceStub.java) in the background,
# unless something already answers on the port; waits until it answers.
# Port: env PIXELEFFECT_SERVICE_PORT (default 8089). Log: target/webservice.log, pid: target/webservice.pid.
cd "$(dirname "$0")/../.." || exit 1
PORT="${PIXELEFFECT_SERVICE_PORT:-8089}"

answers() {
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null
}

if answers; then
    echo "web service already answers on 127.0.0.1:$PORT"
    exit 0
fi
mkdir -p target
nohup java stubs/webservice/WebServiceStub.java "$PORT" >target/webservice.log 2>&1 </dev/null &
echo $! >target/webservice.pid
for _ in $(seq 1 40); do
    if answers; then
        echo "web service started on 127.0.0.1:$PORT (pid $(cat target/webservice.pid))"
        exit 0
    fi
    kill -0 "$(cat target/webservice.pid)" 2>/dev/null || break
    sleep 0.5
done
echo "web service did not answer on 127.0.0.1:$PORT; see target/webservice.log" >&2
exit 1
